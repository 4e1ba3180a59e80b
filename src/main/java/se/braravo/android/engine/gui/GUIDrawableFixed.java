package se.braravo.android.engine.gui;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * A sprite drawn with overlay program 0. Its geometry comes from OverlayProgramFixed and does not
 * follow the control size.
 */
public class GUIDrawableFixed extends GUIDrawableSprite {
	/**
	 * Constructor
	 * 
	 * @param texture The texture to display
	 * @param state The state to set the displayed sprite as
	 * @param frame The frame (sprite) to display as
	 */
	public GUIDrawableFixed(Texture texture, int state, int frame) {
		super(texture, state, frame, false);
	}
	
	/**
	 * Constructor
	 * 
	 * @param texture The texture to display
	 * @param state The state to set the displayed sprite as
	 * @param frame The frame (sprite) to display as
	 * @param numSubTexturesX Number of horizontal animation frames in the texture image
	 * @param numSubTexturesY Number of vertical animation frames in the texture image
	 */
	public GUIDrawableFixed(Texture texture, int state, int frame, int numSubTexturesX, int numSubTexturesY) {
		super(texture, state, frame, numSubTexturesX, numSubTexturesY, false);
	}
	
	/**
	 * Constructor
	 * 
	 * @param texture
	 * @param animation
	 */
	public GUIDrawableFixed(Texture texture, TextureAnimationSet animation) {
		super(texture, animation, false);
	}
	
	@Override
	public void rebuild(float newWidth, float newHeight) {
		// newWidth and newHeight are ignored. Each call copies the shared vertices into a newly
		// allocated direct buffer.
		final float[] VERTICES = OverlayProgramFixed.mVertices;
		
		// The vertex buffer
		ByteBuffer bb = ByteBuffer.allocateDirect(VERTICES.length * 4);
       	// Native byte order lets OpenGL read the floats directly. Each float takes 4 bytes.
       	bb.order(ByteOrder.nativeOrder());
       	mVertexBuffer = bb.asFloatBuffer();
       	// Position goes back to 0 after put so that reads start at the first vertex.
       	mVertexBuffer.put(VERTICES);
       	((Buffer) mVertexBuffer).position(0);
                
        // The UV buffer is the shared one owned by the overlay program
        mUVBuffer = OverlayProgramFixed.mUVBufferShared;
	}
}
