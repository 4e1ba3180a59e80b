package se.braravo.android.engine.particles;

/**
 * Fixed-capacity pool. Systems are created once up front and then move between a free stack and an
 * active list.
 */
public class ParticleSystemPool {

	////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////
	public ParticleSystemPool(ParticleSystemFactory factory, int maxNumSystems) {
		//Create pool
		mFreeSystems = new ParticleSystem[maxNumSystems];
		mActiveSystems = new ParticleSystem[maxNumSystems];
		
		for (int i = 0; i < mFreeSystems.length; i++) {
			ParticleSystem system = factory.createSystem();
			
			if (system != null) {
				//Keep the free list packed so allocate() never takes an empty slot
				mFreeSystems[mNumFreeSystems] = system;
				
				mNumFreeSystems++;
			}
		}
		
		mNumActiveSystems = 0;
	}
	
	////////////////////////////////////////////
	// Members
	////////////////////////////////////////////
	private ParticleSystem[] mFreeSystems;
	private ParticleSystem[] mActiveSystems;
	private int mNumFreeSystems;
	private int mNumActiveSystems;
	
	
	////////////////////////////////////////////
	// Public methods
	////////////////////////////////////////////
	public void update() {
		//Check if systems are inactive and return them to the pool
		for (int i = 0; i < mNumActiveSystems; i++) {
			// A system goes back to the free list once it has been flagged destroyed.
			if (mActiveSystems[i].mNodeState.mDestroyed == true) {
				//Deactivate
				mActiveSystems[i].setVisible(false);
				mActiveSystems[i].setReceivesUpdates(false);
				
				//Swap to free list
				mFreeSystems[mNumFreeSystems] = mActiveSystems[i];
				
				//Update counters
				mNumFreeSystems++;
				mNumActiveSystems--;
				
				// Swap-remove: the last active system fills slot i, and i-- makes the loop check
				// it as well. For example, active [A,B,C] with A destroyed becomes [C,B].
				mActiveSystems[i] = mActiveSystems[mNumActiveSystems];
				mActiveSystems[mNumActiveSystems] = null;
				
				i--;
			}
		}
	}
	
	public void destroy() {
		//Destroy all active systems
		for (int i = 0; i < mNumActiveSystems; i++) {
			// Active systems are only flagged, and free ones are simply dropped. Afterwards
			// allocate returns null.
			mActiveSystems[i].setDestroyed(true);
		}
		
		//Release memory from bottom up
		mFreeSystems = null;
		mActiveSystems = null;
		
		mNumFreeSystems = 0;
		mNumActiveSystems = 0;
	}
	
	public ParticleSystem allocate() {
		// Works as a stack, so the most recently freed system is reused first.
		if (mNumFreeSystems > 0) {
			//Take last element from free list
			ParticleSystem system = mFreeSystems[mNumFreeSystems-1];
			
			//Store as active
			mActiveSystems[mNumActiveSystems] = system;
			
			//Nullify free list for GC
			mFreeSystems[mNumFreeSystems-1] = null;
			
			//Update counters
			mNumFreeSystems--;
			mNumActiveSystems++;
			
			//Ready the system
			system.reset();
			
			//Activate it
			system.setVisible(true);
			system.setReceivesUpdates(true);
			system.setDestroyed(false);
			
			return system;
		}
		
		return null;
	}
}
