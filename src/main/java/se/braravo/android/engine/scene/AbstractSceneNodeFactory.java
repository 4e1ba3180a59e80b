package se.braravo.android.engine.scene;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;

/**
 * One factory can serve several XML element names, listed by getSceneNodeTypeNames, and createNode
 * is told which one matched. By default postCompile reports success and extractChild ignores
 * children.
 */
public abstract class AbstractSceneNodeFactory {
	
	/** Return all possible scene node names that 'this' factory can deliver a node for. */
	public abstract String[] getSceneNodeTypeNames();
	
	/**
	 * Given a name and attributes create a SceneNode.
	 * @param name Name used in the XML for this type of SceneNode.
	 * @param amap The attributes (already filled from the XML).
	 * @return A SceneNode. 
	 */
	public abstract SceneNode createNode(String name, AttributeMap amap, EngineContext engineContext);
	
	/**
	 * Called when all data for a scene node has been loaded. 
	 * @param node The SceneNode that has just been loaded.
	 */
	public boolean postCompile(SceneNode node) { return true; }
	
	/**
	 * Called when a child has been parsed.
	 * @param sceneNode The scene node
	 * @param childName The child's name
	 * @param amap The child scene node's attributes.
	 * @param engineContext The engine context
	 */
	public void extractChild(SceneNode sceneNode, String childName, AttributeMap amap, EngineContext engineContext) { }
}
