package se.braravo.android.engine.scene;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;

/**
 * PropertyFactoryManager stores each factory under getPropertiesName. A second factory with the
 * same name replaces the first.
 */
public interface PropertyFactory {

	/**
	 * Return the name that reflects data used by this properties.
	 * This name must be unique.
	 */
	public String getPropertiesName();
	
	/**
	 * Create the properties given a name and attributes.
	 */
	public SceneProperties createProperties(String name, AttributeMap amap, EngineContext engineContext);

	/**
	 * Handles any child elements found under these properties.
	 */
	public void appendChildInfo(SceneProperties sceneProperties, String childName, AttributeMap amap, EngineContext engineContext);

	/**
	 * This call will be performed on all data so we can perform one last round finalization.
	 */
	public boolean postCompile(SceneProperties sceneProperties);
	
	
}
