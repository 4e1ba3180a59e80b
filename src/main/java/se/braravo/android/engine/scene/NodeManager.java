package se.braravo.android.engine.scene;

import android.app.Activity;

import se.braravo.android.engine.EngineContext;

public class NodeManager {

	private Activity mActivity;
	private EngineContext mEngineContext;
	
	public NodeManager(Activity activity, EngineContext engineContext) {
		mActivity = activity;
		mEngineContext = engineContext;
	}
	
	/**
	 * Add a new node to the scene, physics engine and PickingManager (if pickable).
	 * Already added nodes will be ignored.
	 * 
	 * @param node The node to add
	 */
	public void addNode(SceneNode node) {
		// mInScene keeps a node from being added twice. The node is initialized before the scene
		// and physics see it.
		if ( !node.mInScene ) {
			node.initializeBeforeAddingToScene();
			mEngineContext.mScene.add(node);
			mEngineContext.mPhysicsEngine.addNode(node);
			// Only pickable nodes are registered for picking.
			if ( node.mPickable ) {
				mEngineContext.mPickingManager.addPickable(node);
			}
		}
	}
	
	/**
	 * Properties go to the scene only, not to physics or picking.
	 */
	public void addProperties(SceneProperties properties) {
		mEngineContext.mScene.add(properties);
	}
	
	/**
	 * Will removes all scene nodes, physics nodes and projectiles.
	 */
	public void clear() {
		mEngineContext.mScene.clear();
		mEngineContext.mPhysicsEngine.clear();
		mEngineContext.mProjectileManager.clear();
	}
}
