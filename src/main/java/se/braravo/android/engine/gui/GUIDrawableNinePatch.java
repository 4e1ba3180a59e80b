package se.braravo.android.engine.gui;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * A sprite that can be scaled in a ninepatch way.
 * 
 *
 */
public class GUIDrawableNinePatch extends GUIDrawableSprite {
	/**
	 * Cap sizes in texture pixels of one sub-texture frame. The same values size the caps in UV
	 * space and, in rebuild, in geometry units.
	 */
	private float mSOffsetLeft, mSOffsetTop, mSOffsetRight, mSOffsetBottom;
	
	/**
	 * Constructor
	 * 
	 * @param texture The texture to display
	 * @param state The state to set the displayed sprite as
	 * @param frame The frame (sprite) to display as
	 * @param sOffsetLeft Left edge offset in pixels
	 * @param sOffsetTop Top edge offset in pixels
	 * @param sOffsetRight Right edge offset in pixels
	 * @param sOffsetBottom Bottom edge offset in pixels
	 */
	public GUIDrawableNinePatch(Texture texture, int state, int frame,
			float sOffsetLeft, float sOffsetTop, float sOffsetRight, float sOffsetBottom) {
		super(texture, state, frame, true);
		
		mSOffsetLeft = sOffsetLeft;
		mSOffsetTop = sOffsetTop;
		mSOffsetRight = sOffsetRight;
		mSOffsetBottom = sOffsetBottom;
		
		// This must run after the offsets are stored and after super has set mTexture and
		// mTextureAnimationSet, because the UVs are derived from all of them.
		createUVBuffer();
	}
	
	/**
	 * Constructor
	 * 
	 * @param texture The texture to display
	 * @param state The state to set the displayed sprite as
	 * @param frame The frame (sprite) to display as
	 * @param numSubTexturesX Number of horizontal animation frames in the texture image
	 * @param numSubTexturesY Number of vertical animation frames in the texture image
	 * @param sOffsetLeft Left edge offset in pixels
	 * @param sOffsetTop Top edge offset in pixels
	 * @param sOffsetRight Right edge offset in pixels
	 * @param sOffsetBottom Bottom edge offset in pixels
	 */
	public GUIDrawableNinePatch(Texture texture, int state, int frame, int numSubTexturesX, int numSubTexturesY,
			float sOffsetLeft, float sOffsetTop, float sOffsetRight, float sOffsetBottom) {
		super(texture, state, frame, numSubTexturesX, numSubTexturesY, true);
		
		mSOffsetLeft = sOffsetLeft;
		mSOffsetTop = sOffsetTop;
		mSOffsetRight = sOffsetRight;
		mSOffsetBottom = sOffsetBottom;
		
		createUVBuffer();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param texture
	 * @param animation
	 * @param sOffsetLeft Left edge offset in pixels
	 * @param sOffsetTop Top edge offset in pixels
	 * @param sOffsetRight Right edge offset in pixels
	 * @param sOffsetBottom Bottom edge offset in pixels
	 */
	public GUIDrawableNinePatch(Texture texture, TextureAnimationSet animation,
			float sOffsetLeft, float sOffsetTop, float sOffsetRight, float sOffsetBottom) {
		super(texture, animation, true);
		
		mSOffsetLeft = sOffsetLeft;
		mSOffsetTop = sOffsetTop;
		mSOffsetRight = sOffsetRight;
		mSOffsetBottom = sOffsetBottom;
		
		createUVBuffer();
	}
	
	/**
	 * Creates the right UV-buffer
	 */
	private void createUVBuffer() {
		// Convert pixel offsets into coordinates within sub-texture
		final float TEX_COORD_LEFT = mSOffsetLeft / ((float)mTexture.mTextureWidth / (float)mTextureAnimationSet.mNumSubTexturesX);
		// UVs are relative to one frame, not the whole texture. Example: a width of 256 with 4
		// frames gives a 64 pixel frame, so a 16 pixel left offset gives 0.25 and a 16 pixel right
		// offset gives 0.75.
		final float TEX_COORD_RIGHT = 1.0f - (mSOffsetRight / ((float)mTexture.mTextureWidth / (float)mTextureAnimationSet.mNumSubTexturesX));
		final float TEX_COORD_TOP = mSOffsetTop / ((float)mTexture.mTextureHeight / (float)mTextureAnimationSet.mNumSubTexturesY);
		final float TEX_COORD_BOTTOM = 1.0f - (mSOffsetBottom / ((float)mTexture.mTextureHeight / (float)mTextureAnimationSet.mNumSubTexturesY));
		
		// Our UV-coordinates (sprite size will be 1.0f on each side)
        float uvs[] = new float[32];        

        // Top left
        uvs[0] = 0.0f; uvs[1] = 0.0f;
        // A 4x4 grid of UV points, filled row by row from top to bottom and left to right within
        // each row. That is 16 points of 2 floats. The order must match the vertex grid in
        // rebuild.
        uvs[2] = TEX_COORD_LEFT; uvs[3] = 0.0f;
        uvs[4] = TEX_COORD_RIGHT; uvs[5] = 0.0f;
        uvs[6] = 1.0f; uvs[7] = 0.0f;
        
        // The second row lies on the inner edge of the top cap and the third row on the inner edge
        // of the bottom cap.
        uvs[8] = 0.0f; uvs[9] = TEX_COORD_TOP;
        uvs[10] = TEX_COORD_LEFT; uvs[11] = TEX_COORD_TOP;
        uvs[12] = TEX_COORD_RIGHT; uvs[13] = TEX_COORD_TOP;
        uvs[14] = 1.0f; uvs[15] = TEX_COORD_TOP;
        
        uvs[16] = 0.0f; uvs[17] = TEX_COORD_BOTTOM;
        uvs[18] = TEX_COORD_LEFT; uvs[19] = TEX_COORD_BOTTOM;
        uvs[20] = TEX_COORD_RIGHT; uvs[21] = TEX_COORD_BOTTOM;
        uvs[22] = 1.0f; uvs[23] = TEX_COORD_BOTTOM;
        
        uvs[24] = 0.0f; uvs[25] = 1.0f;
        uvs[26] = TEX_COORD_LEFT; uvs[27] = 1.0f;
        uvs[28] = TEX_COORD_RIGHT; uvs[29] = 1.0f;
        uvs[30] = 1.0f; uvs[31] = 1.0f;
              
        // The texture buffer
        ByteBuffer bb = ByteBuffer.allocateDirect(uvs.length * 4);
        // Native order, 4 bytes per float. The buffer is built once and never changes with the
        // control size.
        bb.order(ByteOrder.nativeOrder());

        mUVBuffer = bb.asFloatBuffer();
        mUVBuffer.put(uvs);
        ((Buffer) mUVBuffer).position(0);
	}
	
	@Override
	public void rebuild(float newWidth, float newHeight) {
		// Our vertex array
      	float vertices[] = new float[32];
      	
      	// Convert the cap offsets in pixels to the location in geometry coordinates
      	float geomCapLeft = Math.min(mSOffsetLeft, newWidth / 2.0f);
      	// Each cap is limited to half the size, so opposite caps never cross. Example: with width
      	// 20 and offsets of 16, both caps become 10 and the middle column has zero width.
      	float geomCapRight = Math.min(mSOffsetRight, newWidth / 2.0f);
      	float geomCapTop = Math.min(mSOffsetTop, newHeight / 2.0f);
      	float geomCapBottom = Math.min(mSOffsetBottom, newHeight / 2.0f);
      	
      	// Build the geometry
        vertices[0] = 0.0f;					vertices[1] = 0.0f;			// Top left
        // The origin is the top left corner and y grows negative downwards. Points go in the same
        // 4x4 order as the UV grid.
        vertices[2] = geomCapLeft;			vertices[3] = 0.0f;
        vertices[4] = newWidth - geomCapRight;		vertices[5] = 0.0f;
        vertices[6] = newWidth;						vertices[7] = 0.0f;
        
        vertices[8] = 0.0f;					vertices[9] = -geomCapTop;
        vertices[10] = geomCapLeft;			vertices[11] = -geomCapTop;
        vertices[12] = newWidth - geomCapRight;		vertices[13] = -geomCapTop;
        vertices[14] = newWidth;					vertices[15] = -geomCapTop;
        
        // The third row sits the bottom cap's height above the bottom edge, at -newHeight.
        vertices[16] = 0.0f;				vertices[17] = -newHeight + geomCapBottom;
        vertices[18] = geomCapLeft;			vertices[19] = -newHeight + geomCapBottom;
        vertices[20] = newWidth - geomCapRight;		vertices[21] = -newHeight + geomCapBottom;
        vertices[22] = newWidth;					vertices[23] = -newHeight + geomCapBottom;
        
        vertices[24] = 0.0f;				vertices[25] = -newHeight;	// Bottom left
        vertices[26] = geomCapLeft;			vertices[27] = -newHeight;
        vertices[28] = newWidth - geomCapRight;		vertices[29] = -newHeight;
        vertices[30] = newWidth;					vertices[31] = -newHeight;
                
        // The vertex buffer
        if (mVertexBuffer == null) {
	        // Allocated on the first rebuild only. Later rebuilds overwrite the same 32 floats in
	        // place.
	        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
	       	bb.order(ByteOrder.nativeOrder());
	       	mVertexBuffer = bb.asFloatBuffer();
        }
       	// put starts at position 0, because the previous call reset it there.
       	mVertexBuffer.put(vertices);
       	((Buffer) mVertexBuffer).position(0);
	}
}
