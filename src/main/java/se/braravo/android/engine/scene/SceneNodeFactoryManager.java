/*
 * Routes node creation, child-attribute parsing and post-compile steps to the factory registered
 * for a node type name. Factories register under every name they report, and lookups for child
 * info and post-compile use the node's own getTypeName.
 */
package se.braravo.android.engine.scene;

import java.util.HashMap;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;

public class SceneNodeFactoryManager
{
	// Maps AbstractSceneNodeFactory instances to
	// SceneNode types they're responsible for creating
	private HashMap<String, AbstractSceneNodeFactory>					mFactoryMap = new HashMap<String, AbstractSceneNodeFactory>();
	
	/**
	 * Each reported type name maps to this factory; a name already registered is taken over by the
	 * later factory.
	 */
	public void addConcreteFactory(AbstractSceneNodeFactory factory)
	{
		String[] sceneNodeTypes = factory.getSceneNodeTypeNames();
		for (int i = 0; i < sceneNodeTypes.length; i++)
		{
			mFactoryMap.put(sceneNodeTypes[i], factory);
		}
	}
	
	/**
	 * A parent whose type has no factory is ignored without error.
	 */
	public void appendChildInfo(SceneNode parent, String childName, AttributeMap props, EngineContext engineContext)
	{
		AbstractSceneNodeFactory	factory = mFactoryMap.get(parent.getTypeName());
		if (factory != null)
		{
			factory.extractChild(parent, childName, props, engineContext);
		}
	}
	
	/**
	 * Returns null when no factory is registered for sceneNodeType.
	 */
	public SceneNode createNode(String sceneNodeType, AttributeMap props, EngineContext engineContext)
	{
		AbstractSceneNodeFactory	factory = mFactoryMap.get(sceneNodeType);
		if (factory != null)
		{
			return factory.createNode(sceneNodeType, props, engineContext);
		}
		return null;
	}
	
	/**
	 * Returns false when the node's type has no factory.
	 */
	public boolean postCompile(SceneNode node)
	{
		AbstractSceneNodeFactory	factory = mFactoryMap.get(node.getTypeName());
		if (factory != null)
		{
			return factory.postCompile(node);
		}
		return false;
	}
}
