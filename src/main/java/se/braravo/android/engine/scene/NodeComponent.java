package se.braravo.android.engine.scene;

/**
 * Node object components are custom components you can add to the node to control
 * its data and behavior. 
 *
 */
abstract public class NodeComponent {

	/**
	 * The owning node is given at construction.
	 */
	public SceneNode mSceneNode;
	/**
	 * New components start enabled.
	 */
	public boolean mEnabled = true;
	
	/**
	 * Constructor. 
	 * @param sceneNode The scene node that will have this NodeComponent attached.
	 */
	public NodeComponent(SceneNode sceneNode) {
		mSceneNode = sceneNode;
	}

	/**
	 * Each scene node can have NodeComponents added. 
	 * This method will be called for each NodeComponent.
	 * This is where you put logic that should be executed each frame.
	 * @param elapsedTime The elapsed time from the last frame. 
	 */
	public abstract void update(double elapsedTime);
}
