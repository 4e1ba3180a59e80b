/*
 * Holds the settings used to reset an effect: geometry, a frame sequence that plays once, render
 * layer, sprite sheet dimensions and fade time.
 */
package se.braravo.android.engine.animation;

import se.braravo.android.engine.geometry.Geometry2;

public class AnimatedEffectType {

	/**
	 * The constructor leaves the sheet dimensions at 0. The caller must set them, as the loader
	 * does from attributes or the first texture.
	 */
	public int mNumSubTexturesX;
	public int mNumSubTexturesY;
	public final AnimationSequence mAnimationSequence;
	public String mName;
	public Geometry2 mGeometry;
	public int mRenderLayer;	
	public double mFadeTime; // in seconds, -1 if none
	
	public AnimatedEffectType(String name, Geometry2 geometry, int[] animationSequence, int renderLayer, double animationStepDuration) {
		// -1 means no fade, so the effect is destroyed as soon as its frames finish.
		mFadeTime = -1;
		mName = name;
		mGeometry = geometry;
		mAnimationSequence = new AnimationSequence(name, animationSequence, -1, animationStepDuration); // dont cycle infinitely 
		mRenderLayer = renderLayer;
	}
}
