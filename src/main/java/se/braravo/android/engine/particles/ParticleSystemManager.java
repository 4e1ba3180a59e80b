/*
 * Keeps one pool of prebuilt particle systems per name and hands out instances on request. Pools
 * sit in an array that grows by one per pool, with a map from name to index. update lets each pool
 * reclaim systems marked destroyed, and clear destroys every pool.
 */
package se.braravo.android.engine.particles;

import android.util.Log;

import java.util.HashMap;

import se.braravo.android.engine.EngineContext;

public class ParticleSystemManager {
	private EngineContext mEngineContext;
	private HashMap<String, Integer> mPoolLookup;
	private ParticleSystemPool[] mPools;

	public ParticleSystemManager(EngineContext engineContext) {
		mPoolLookup = new HashMap<String, Integer>();
		
		mPools = new ParticleSystemPool[0];
		
		mEngineContext = engineContext;
	}
	
	////////////////////////////////////////////
	// Public methods
	////////////////////////////////////////////
	public void update() {
		//Update all pools
		for (int i = 0; i < mPools.length; i++) {
			mPools[i].update();
		}
	}
	
	/**
	 * The map is cleared and the array replaced, so no index can point at a destroyed pool.
	 */
	public void clear() {
		mPoolLookup.clear();
		
		//Destroy prior pools
		for (int i = 0; i < mPools.length; i++) {
			mPools[i].destroy();
		}
		
		mPools = new ParticleSystemPool[0];
	}
	
	/**
	 * Reusing a name moves the lookup to the new pool, but the older pool stays in the array and
	 * keeps being updated.
	 */
	public void generateSystems(ParticleSystemFactory factory, int maxNumSystems) {
		try {
			//Create a pool of a certain particle system (using factory pattern)
			ParticleSystemPool[] newPools = new ParticleSystemPool[mPools.length+1];
			
			//Switcheroo
			for (int i = 0; i < mPools.length; i++) {
				newPools[i] = mPools[i];
			}
			
			//Create new pool
			ParticleSystemPool newPool = new ParticleSystemPool(factory, maxNumSystems);
			
			newPools[mPools.length] = newPool;
			
			mPools = newPools;
			
			int lookupIndex = mPools.length-1;
			
			//Save a lookup value
			mPoolLookup.put(factory.getSystemName(), lookupIndex);
		} catch(Exception e) {
			// The pool is built before mPools is reassigned, so an exception from a factory leaves
			// the manager unchanged.
			e.printStackTrace();
		}
	}
	
	public void addParticleSystemPool(ParticleSystemPool particleSystemPool, String systemName) {
		try {
			ParticleSystemPool[] newPools = new ParticleSystemPool[mPools.length+1];
			
			//Switcheroo
			for (int i = 0; i < mPools.length; i++) {
				newPools[i] = mPools[i];
			}
			
			newPools[mPools.length] = particleSystemPool;
			
			mPools = newPools;
			
			int lookupIndex = mPools.length-1;
			
			//Save a lookup value
			mPoolLookup.put(systemName, lookupIndex);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public ParticleSystem allocate(String systemName) {
		Integer poolIndex = mPoolLookup.get(systemName);
		
		// An unknown name or an exhausted pool gives null with a warning.
		if (poolIndex != null && poolIndex >= 0 && poolIndex < mPools.length) {
			ParticleSystem system = mPools[poolIndex].allocate();
			
			if (system != null) {
				// A reused system is added to the node manager again each time it is allocated.
				mEngineContext.mNodeManager.addNode(system);
				
				return system;
			}
		}
	
		Log.w("ParticleSystemManager", "Cant return a particle system of type: " + systemName);
		
		return null;
	}
}
