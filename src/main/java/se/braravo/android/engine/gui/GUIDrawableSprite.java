/*
 * Holds the texture, animation set and vertex and UV float buffers that sprite drawables share,
 * and turns the nine-patch flag into an overlay program number. Each constructor passes
 * sub-texture counts up to GUIDrawable and leaves the animation set with at least one state. The
 * buffers start null; the shown subclasses fill them in rebuild, and the nine-patch one also in
 * its constructor.
 */
package se.braravo.android.engine.gui;

import java.nio.FloatBuffer;

import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * Base class for GUI objects that display textures.
 * 
 *
 */
public abstract class GUIDrawableSprite extends GUIDrawable {
	
	public int mOverlayProgram;	// Overlay program to draw with: 1 for nine-patch sprites, 0 for fixed ones
	public Texture mTexture;
	public TextureAnimationSet mTextureAnimationSet;
	/**
	 * Stays null until a subclass's rebuild allocates or assigns it.
	 */
	public FloatBuffer mVertexBuffer = null;
	public FloatBuffer mUVBuffer = null;
	
	public GUIDrawableSprite(Texture texture, int state, int frame, int numSubTexturesX, int numSubTexturesY, boolean isNinePatch) {
		super(numSubTexturesX, numSubTexturesY);
		
		mTexture = texture;
		mOverlayProgram = isNinePatch ? 1 : 0;
		
		// A new set sized to the given grid, seeded with only the requested state and frame.
		mTextureAnimationSet = new TextureAnimationSet(numSubTexturesX, numSubTexturesY);
		mTextureAnimationSet.addState(state, frame);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param texture
	 * @param state
	 * @param frame
	 * @param isNinePatch
	 */
	public GUIDrawableSprite(Texture texture, int state, int frame, boolean isNinePatch) {
		// The grid size is read from the texture, so texture must not be null.
		super(texture.mNumSubTexturesX, texture.mNumSubTexturesY);
		
		mTexture = texture;
		mOverlayProgram = isNinePatch ? 1 : 0;
		
		mTextureAnimationSet = new TextureAnimationSet(texture.mNumSubTexturesX, texture.mNumSubTexturesY);
		mTextureAnimationSet.addState(state, frame);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param texture
	 * @param animationSet
	 */
	public GUIDrawableSprite(Texture texture, TextureAnimationSet animationSet, boolean isNinePatch) {
		super(animationSet.mNumSubTexturesX, animationSet.mNumSubTexturesY);
		
		mTexture = texture;
		mOverlayProgram = isNinePatch ? 1 : 0;
		// The caller's set is kept by reference, so later changes made through either holder are
		// shared.
		mTextureAnimationSet = animationSet;
		
		// An empty set gets state 0, frame 0, so the sprite still has something to show.
		if (mTextureAnimationSet.getNumStates() == 0)
			mTextureAnimationSet.addState(0, 0);
	}
	
		
	@Override
	public TextureAnimationSet getTextureAnimationSet() {
		return mTextureAnimationSet;
	}
}
