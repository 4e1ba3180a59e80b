package se.braravo.android.engine.scene;

/**
 * Objects that implement this interface can set GL uniform variables just 
 * before the object is drawn.
 *
 */
public interface NodeGLUniforms {

	/**
	 * Called right before the node's index buffer is drawn.
	 */
	public void setupGLUniforms();
	
}
