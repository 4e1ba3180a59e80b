/*
 * Routes the creation, child handling and post-compile steps for scene properties to a
 * PropertyFactory keyed by its properties name. A factory registered under an existing name
 * replaces the earlier one.
 */
package se.braravo.android.engine.scene;

import java.util.HashMap;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;

public class PropertyFactoryManager {

	private HashMap<String,PropertyFactory> mFactoryMap;
	
	public PropertyFactoryManager() {
        mFactoryMap = new HashMap<String,PropertyFactory>();		
	}
	
	public void addConcreteFactory(PropertyFactory factory) {
		mFactoryMap.put(factory.getPropertiesName(), factory);
	}
	
	public void appendChildInfo(SceneProperties sceneProperties, String childName, AttributeMap amap, EngineContext engineContext) {
		// Lookup uses the properties' type name, so it must equal the name the factory reported.
		// Unknown types are silently ignored.
		PropertyFactory pf = mFactoryMap.get(sceneProperties.getTypeName());
		if ( pf != null ) {
			pf.appendChildInfo(sceneProperties, childName, amap, engineContext);
		}
	}
	
	public SceneProperties createProperties(String name, AttributeMap amap, EngineContext engineContext) {
		SceneProperties sp = null;
		PropertyFactory pf = mFactoryMap.get(name);
		if ( pf != null ) {
			sp = pf.createProperties(name, amap, engineContext);
		}
		// Null when no factory is registered for the name.
		return sp;
	}
	
	public boolean postCompile(SceneProperties sceneProperties) {
		// Reports false when no factory matches, as well as when the factory itself fails.
		boolean res = false;
		PropertyFactory pf = mFactoryMap.get(sceneProperties.getTypeName());
		if ( pf != null ) {
			res = pf.postCompile(sceneProperties);
		}
		return res;
	}
}
