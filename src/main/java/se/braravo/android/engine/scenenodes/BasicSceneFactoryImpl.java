/*
 * Registers a LineSetFactory with the given factory manager so that the manager can build nodes of
 * type LineSet.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.engine.scene.SceneNodeFactoryManager;

public class BasicSceneFactoryImpl {
	
	public static void addConcreteFactories(SceneNodeFactoryManager factoryManager) {
		factoryManager.addConcreteFactory(new LineSetFactory());
	}
	
}
