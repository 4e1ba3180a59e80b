/*
 * A short-lived sprite effect in the scene that is reused from a pool. Each update moves it by its
 * velocity. Once its sprite sequence has finished, it fades out over mFadeTime seconds and then
 * flags itself destroyed, hidden and no longer updated, which the pooling manager looks for. reset
 * prepares the node again from an effect type.
 */
package se.braravo.android.engine.animation;

import se.braravo.android.core.math.MathUtils;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SpriteAnimator;

public class AnimatedEffect extends SceneNode {

	public Vector3f mVelocity;
	public double mFadeTime; // in seconds, -1 if none
	public double mElapsedFadeTime; // in seconds
	
	public AnimatedEffect() {
		super(true);
		mVelocity = new Vector3f();
		mFadeTime = -1;
		mElapsedFadeTime = 0;
		// A 1×1 animator exists from construction, so onUpdate can query it before reset has been
		// called.
		mNodeRenderParams.mSpriteAnimator = new SpriteAnimator(1, 1);
	}
	
	@Override
	public void initializeBeforeAddingToScene() {
	}

	@Override
	public void onUpdate(double deltaTime) {
		// Velocity is in units per second, so it is scaled by the frame time.
		mPosition.addScaled(mVelocity, (float) deltaTime);
		if (mNodeRenderParams.mSpriteAnimator.isAnimationSequenceFinished()) {
			// With mFadeTime at -1, the test 0 < -1 fails, so the effect is destroyed on the first
			// update after its sequence ends.
			if (mElapsedFadeTime < mFadeTime) {
				mElapsedFadeTime += deltaTime;
				// Opacity falls linearly. With a fade time of 0.5 and 0.25 elapsed, transparency
				// is 0.5.
				float transparency = (float) (1 - mElapsedFadeTime / mFadeTime);  
				// The last step can overshoot. With 0.55 elapsed of 0.5, the raw value is -0.1,
				// which is clamped to 0.
				transparency = MathUtils.clamp(transparency, 0, 1);
				mNodeRenderParams.setTransparency(transparency);
			}
			else {
				// The destroyed flag is what the manager's update checks before returning this
				// node to the free pool.
				setDestroyed(true);
				setReceivesUpdates(false);
				setVisible(false);
			}
		}
	}

	@Override
	public void handleMessage(Message message) {
		
	}

	public void reset(AnimatedEffectType animatedEffect) {
		// Nothing changes unless the type's geometry has at least one texture.
		if (animatedEffect.mGeometry.mTextures != null && animatedEffect.mGeometry.mTextures.length > 0) {
			setGeometry(animatedEffect.mGeometry);
			mNodeRenderParams.mSpriteAnimator.setSheetSize(animatedEffect.mNumSubTexturesX, animatedEffect.mNumSubTexturesY);
			mNodeRenderParams.mSpriteAnimator.setAnimationSequence(animatedEffect.mAnimationSequence, true, false);
			mNodeRenderParams.mSpriteAnimator.startAnimating();
			setVisible(true);
			setReceivesUpdates(true);
			// Clearing the flag keeps the manager from reclaiming the node straight away on its
			// next update.
			setDestroyed(false);
			setRenderLayer(animatedEffect.mRenderLayer);
			mFadeTime = animatedEffect.mFadeTime;
			// The fade clock restarts because the node may come back from an earlier use.
			mElapsedFadeTime = 0;
			mNodeRenderParams.resetColorFilter();
		}
	}

	@Override
	public String getTypeName() {
		return null;
	}
	
}
