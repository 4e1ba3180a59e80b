package se.braravo.android.engine.physics;

/**
 * Idle workers form a singly linked free list through mNextWorker. Workers in use sit in
 * mActiveWorkers.
 */
public class ContactManager {
	private CollisionWorker mFreeWorkersHead;
	private CollisionWorkerList mActiveWorkers = new CollisionWorkerList(30);
	
	public ContactManager() {
		// Basically pre-allocate a number of CollisionWorker objects so that
		// we don't have to allocate them when we add them
		for (int i = 0; i < 100; ++i) {
			mFreeWorkersHead = new CollisionWorker(mFreeWorkersHead);
		}
	}
	
	public void clear() {
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			// Every active worker goes back onto the free list before the active list forgets
			// them.
			mActiveWorkers.mData[i].mNextWorker = mFreeWorkersHead;
			mFreeWorkersHead = mActiveWorkers.get(i);
		}
		mActiveWorkers.clear();
	}
	
	public void clearContacts() {
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			mActiveWorkers.mData[i].mContactList.reset();
		}
	}
	
	public CollisionWorker getWorker(Collider coli1, Collider coli2, RigidBody rb1, RigidBody rb2, boolean sensorReadingOnly) {
		// Search for collision and if exists, return it
		for (int i  = 0; i < mActiveWorkers.mSize; ++i) {
			// The match depends on order: (A, B) never finds a worker created for (B, A), so that
			// pair gets a worker of its own.
			if (mActiveWorkers.mData[i].mColliderA == coli1 && mActiveWorkers.mData[i].mColliderB == coli2) {
				return mActiveWorkers.get(i);
			}
		}
		
		// Else, create new CollisionWorker
		if (rb1 != null || rb2 != null) {
			// Make sure there are unused collision workers
			if (mFreeWorkersHead == null) {
				// Else, allocate new one
				mFreeWorkersHead = new CollisionWorker(mFreeWorkersHead);
			}
		
			// Set the worker
			CollisionWorker cw = mFreeWorkersHead;
			mFreeWorkersHead = cw.mNextWorker;
			// Unlinks the popped worker so it holds no reference into the free list.
			cw.mNextWorker = null;
		
			// Initialize the worker
			cw.reset(coli1, coli2, rb1, rb2, sensorReadingOnly);
		
			// Add worker to the active list
			mActiveWorkers.pushBack(cw);
			
			// Return the collision worker to be used as contact info return value
			return cw;
		}
		
		return null;
	}
	
	/**
	 * Sets up all contacts so that the correct direction is chosen for them.
	 */
	public void prepareResolutionData() {
		if (!PhysicsParameters.ALLOW_ALTERNATE_RESOLUTION_DIRECTIONS) {
			return;
		}
		
		// Each pass runs over every worker before the next pass starts. All resets finish before
		// any prepare, and all prepares finish before any select.
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			mActiveWorkers.mData[i].resetRBResolutionData();
		}
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			mActiveWorkers.mData[i].prepareRBResolutionData();
		}
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			mActiveWorkers.mData[i].selectRBResolutionData();
		}
	}
	
	public void releaseNonContactWorkers() {
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			if (mActiveWorkers.mData[i].mContactList.mNumContacts == 0) {
				mActiveWorkers.mData[i].executeExitCallbacks();
				mActiveWorkers.mData[i].resetCollisionIterations();
				mActiveWorkers.mData[i].mNextWorker = mFreeWorkersHead;
				mFreeWorkersHead = mActiveWorkers.mData[i];
				mActiveWorkers.swapRemove(i);
				// swapRemove moved the last worker into slot i, so i is stepped back to check that
				// worker too.
				--i;
			}
		}
	}
	
	public void releaseUnusedWorkers() {
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			if (mActiveWorkers.mData[i].mColliderA.mSceneNode.mNodeState.mDestroyed || mActiveWorkers.mData[i].mColliderB.mSceneNode.mNodeState.mDestroyed) {
				mActiveWorkers.mData[i].executeExitCallbacks();
				mActiveWorkers.mData[i].resetCollisionIterations();
				mActiveWorkers.mData[i].mNextWorker = mFreeWorkersHead;
				mFreeWorkersHead = mActiveWorkers.mData[i];
				mActiveWorkers.swapRemove(i);
				--i;
			}
		}
	}
	
	public void releaseWorker(CollisionWorker collisionWorker) {
		if (collisionWorker == null) {
			return;
		}
		// A worker that still has contacts stays active and is not released.
		if (collisionWorker.mContactList.mNumContacts == 0) {
			collisionWorker.resetCollisionIterations();
			mActiveWorkers.swapRemove(collisionWorker);
			collisionWorker.mNextWorker = mFreeWorkersHead;
			mFreeWorkersHead = collisionWorker;
		}
	}
	
	public boolean solvePositionConstraints() {
		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			mActiveWorkers.mData[i].applyPositionalCorrection();
		}
		return true;
	}
	
	/**
	 * @return true if no worker applied any impulse
	 */
	public boolean solveVelocityConstraints() {
		int iterations = 0;

		for (int i = 0; i < mActiveWorkers.mSize; ++i) {
			// Sums what each worker's applyImpulses returns; only a total of zero reports that no
			// impulse was applied.
			iterations += mActiveWorkers.mData[i].applyImpulses();
		}
		
		if (iterations == 0) {
			return true;
		} else {
			return false;
		}
	}
}
