package se.braravo.android.engine.physics;

import android.app.Activity;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.explosions.ExplosionList;
import se.braravo.android.engine.explosions.ExplosionManager;
import se.braravo.android.engine.projectiles.ProjectileList;
import se.braravo.android.engine.projectiles.ProjectileManager;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;

/*
 * The main physics simulation engine.
 */
public class PhysicsEngine
{
	private Activity					mActivity;
	private RigidBodyList				mBodies						= new RigidBodyList(100);
	private ContactManager				mContactManager				= new ContactManager();
	private IntersectionManager			mIntersectionManager		= new IntersectionManager();
	private ProjectileManager			mProjectileManager;
	private ExplosionManager			mExplosionManager;
	private PhysicsParameters			mPhysicsParams;
	
	private ColliderList[]				mColliderLayers;								// Pre-allocated lists of colliders per collision layer
	private ColliderList				mEnvironmentColliders			= new ColliderList(100);
	private int							mCleanupLayerIndex				= 0;			// Keeps track of which collider layer we are cleaning
	private int							mCleanupIndexIndex				= 0;			// Keeps track of the position in the collider layer we are cleaning
	
	private Vector3f					mVelocitySum					= new Vector3f();
	
	
	public PhysicsEngine(Activity activity, PhysicsParameters physicsParams, ProjectileManager projectileManager, ExplosionManager explosionManager)
	{
		mActivity = activity;
		mPhysicsParams = physicsParams;
		mProjectileManager = projectileManager;
		mExplosionManager = explosionManager;
		
		// Each layer's initial capacity comes from mPreAllocatedSlotsInCollisionLayers, so that
		// array must hold at least mNumCollisionLayers entries.
		mColliderLayers = new ColliderList[mPhysicsParams.mNumCollisionLayers];
		for (int i = 0; i < mColliderLayers.length; ++i)
			mColliderLayers[i] = new ColliderList(mPhysicsParams.mPreAllocatedSlotsInCollisionLayers[i]);
	}
	
	/*
	 * Removes the colliders of destroyed SceneNodes from the collider layers, a few per frame.
	 */
	private void cleanupDestroyedColliders()
	{
		// Spreads the sweep over frames. Each iteration does one step: removes a collider,
		// advances the cursor, moves to the next layer, or wraps to the start. The cursor persists
		// between calls.
		int itterations = mPhysicsParams.mColliderCleanItterationsPerFrame;
		
		while (itterations > 0)
		{
			--itterations;
			
			if (mCleanupLayerIndex < mColliderLayers.length)
			{
				if (mCleanupIndexIndex < mColliderLayers[mCleanupLayerIndex].mSize)
				{
					if (mColliderLayers[mCleanupLayerIndex].mData[mCleanupIndexIndex].mSceneNode.mNodeState.mDestroyed)
					{
						// swapRemove moves another entry into this slot, so the index is not
						// advanced. The next iteration re-checks the same slot.
						mColliderLayers[mCleanupLayerIndex].swapRemove(mCleanupIndexIndex);
						continue;
					}
					
					++mCleanupIndexIndex;
				}
				else
				{
					++mCleanupLayerIndex;
					mCleanupIndexIndex = 0;
				}
			}
			else
			{
				// This also covers a cursor left past the end after prepare() shrank the layer
				// array. The wrap uses up one iteration.
				mCleanupLayerIndex = 0;
				mCleanupIndexIndex = 0;
			}
		}
	}
	
	
	/*
	 * Tests all explosions against the colliders.
	 */
	private void explosionCollisionDetection(ExplosionList[] explosionsPerLayer)
	{
		Collider collider;
		
		/*
		 * Iterate over all explosion layers
		 */
		for (int explosionLayer = 0; explosionLayer < explosionsPerLayer.length; ++explosionLayer)
		{
			for (int explosionIndex = 0; explosionIndex < explosionsPerLayer[explosionLayer].mSize; ++explosionIndex)
			{
				if (explosionsPerLayer[explosionLayer].mData[explosionIndex].mNodeState.mDestroyed ||
				   !explosionsPerLayer[explosionLayer].mData[explosionIndex].mNodeState.mPhysicsEnabled)
				    continue;
				
				/*
				 * Iterate over the collision layers
				 */
				for (int colliderLayer = 0; colliderLayer < mPhysicsParams.mProjectileCollisionMatrix[explosionLayer].length; ++colliderLayer)
				{
					// Explosion layers index the projectile collision matrix, so there must be no
					// more explosion layers than rows in that matrix.
					if (mPhysicsParams.mProjectileCollisionMatrix[explosionLayer][colliderLayer])
					{
						/*
						 * Collide this explosion against all colliders in this layer; colliders entirely
						 * inside the inner radius of a ring-shaped explosion are not hit
						 */
						for (int colliderIndex = 0; colliderIndex < mColliderLayers[colliderLayer].mSize; ++colliderIndex)
						{
							collider = mColliderLayers[colliderLayer].mData[colliderIndex];
							
							// With mRadiusWidth > 0 the explosion is a ring. A collider is hit if
							// it touches the outer sphere but not the inner one. Example: radius
							// 100 and width 20 hit only colliders that reach past 80. A width of 0
							// or less tests the full sphere.
							if (collider.mSceneNode.mNodeState.mCanCollide &&
								collider.mEnabled &&
								collider.intersectsSphere(explosionsPerLayer[explosionLayer].mData[explosionIndex].mPosition,
														  explosionsPerLayer[explosionLayer].mData[explosionIndex].mRadius) &&
								!(explosionsPerLayer[explosionLayer].mData[explosionIndex].mRadiusWidth > 0 &&
								  collider.intersectsSphere(explosionsPerLayer[explosionLayer].mData[explosionIndex].mPosition,
								 explosionsPerLayer[explosionLayer].mData[explosionIndex].mRadius - explosionsPerLayer[explosionLayer].mData[explosionIndex].mRadiusWidth)))
							{
								SceneNodeBehavior behavior = collider.mSceneNode.mBehavior;
								
								if (behavior != null)
									behavior.onExplosionDamage(explosionsPerLayer[explosionLayer].mData[explosionIndex], collider);
							}
						}
					}
				}
			}
		}
	}
	
	
	/*
	 * Tests all projectiles against the list of colliders and calls
	 * into their behavior when a collision is detected.
	 */
	private void projectileCollisionDetection(ProjectileList[] projectilesPerLayer)
	{
		Collider collider;
		
		for (int projectileLayer = 0; projectileLayer < projectilesPerLayer.length; ++projectileLayer)
		{
			for (int projectileIndex = 0; projectileIndex < projectilesPerLayer[projectileLayer].mSize; ++projectileIndex)
			{
				if (projectilesPerLayer[projectileLayer].mData[projectileIndex].mNodeState.mDestroyed ||
				   !projectilesPerLayer[projectileLayer].mData[projectileIndex].mNodeState.mPhysicsEnabled)
				    continue;
				
				for (int colliderLayer = 0; colliderLayer < mPhysicsParams.mProjectileCollisionMatrix[projectileLayer].length; ++colliderLayer)
				{
					if (mPhysicsParams.mProjectileCollisionMatrix[projectileLayer][colliderLayer])
					{
						for (int colliderIndex = 0; colliderIndex < mColliderLayers[colliderLayer].mSize; ++ colliderIndex)
						{
							collider = mColliderLayers[colliderLayer].mData[colliderIndex];
							
							// The projectile is tested as the segment from its old to its new
							// position, so it can hit colliders it passed through during this
							// update. It can hit several colliders in one frame.
							if (collider.mSceneNode.mNodeState.mCanCollide &&
								collider.mEnabled &&
								collider.intersectsLine(projectilesPerLayer[projectileLayer].mData[projectileIndex].mOldPosition, projectilesPerLayer[projectileLayer].mData[projectileIndex].mPosition))
							{
								SceneNodeBehavior behavior = collider.mSceneNode.mBehavior;
								
								if (behavior != null)
									behavior.onProjectileImpact(projectilesPerLayer[projectileLayer].mData[projectileIndex], collider);
								
								// Sensors are told about the hit, but only non-sensor colliders
								// make the projectile react.
								if (!collider.mIsSensor)
									projectilesPerLayer[projectileLayer].mData[projectileIndex].handleImpact();
							}
						}
					}
				}
			}
		}
	}
	
	
	/*
	 * This is where we find out if two colliders have collided. This is only applicable if they
	 * are on collision layers that are supposed to interact, if not, we just continue to the next pair.
	 */
	private void runCollisionDetection()
	{
		for (int collisionLayer1 = 0; collisionLayer1 < mColliderLayers.length; ++collisionLayer1)
		{
			// Starting at collisionLayer1 visits each unordered layer pair once. Only matrix
			// entries with row <= column are ever read.
			for (int collisionLayer2 = collisionLayer1; collisionLayer2 < mColliderLayers.length; ++collisionLayer2)
			{
				if (mPhysicsParams.mCollisionLayerMatrix[collisionLayer1][collisionLayer2])
					runCollisionDetection(mColliderLayers[collisionLayer1], mColliderLayers[collisionLayer2], mPhysicsParams.mCollisionSensingOnlyMatrix[collisionLayer1][collisionLayer2]);
			}
		}
	}
	
	
	/*
	 * This itterates over the two lists and finds out if any member of list1 has collided with a
	 * member of list2. This method ensures that SceneNodes are never collided against themselves.
	 */
	private void runCollisionDetection(ColliderList list1, ColliderList list2, boolean isSensingCollisionsOnly)
	{
		Collider collider1;
		Collider collider2;
		SceneNode sceneNode1;
		SceneNode sceneNode2;
		RigidBody rigidBody1;
		RigidBody rigidBody2;
		CollisionWorker collisionWorker;
		
		for (int index1 = 0; index1 < list1.mSize; ++index1)
		{
			collider1 = list1.mData[index1];
			sceneNode1 = collider1.mSceneNode;
			
			// Skip this one if it has no SceneNode or has collision disabled
			if (sceneNode1 == null || sceneNode1.mNodeState.mCanCollide == false)
				continue;
			
			// Skip this one if this collider has been disabled 
			if (!collider1.mEnabled)
				continue;
			
			rigidBody1 = sceneNode1.getRigidBody();
			
			for (int index2 = 0; index2 < list2.mSize; ++index2)
			{
				collider2 = list2.mData[index2];
				sceneNode2 = collider2.mSceneNode;
				
				// Skip this one if it has no SceneNode, has collision disabled or if this collider has been disabled
				if (sceneNode2 == null || sceneNode2.mNodeState.mCanCollide == false || !collider2.mEnabled)
					continue;
				
				rigidBody2 = sceneNode2.getRigidBody();
				
				// Make sure we are not testing two colliders that belong to the same SceneNode
				if (sceneNode1 == sceneNode2)
					continue;
				
				// A null worker means this pair gets no contact handling. A worker whose update
				// found no contacts is released at once.
				collisionWorker = mContactManager.getWorker(collider1, collider2, rigidBody1, rigidBody2, isSensingCollisionsOnly);
				
				if (collisionWorker != null)
				{
					collisionWorker.updateContacts(mIntersectionManager);
					
					// If we didn't get any contacts, release the worker
					if (!collisionWorker.hasContacts())
						mContactManager.releaseWorker(collisionWorker);
				}
			}
		}
	}
	
	
	
	/***********************************************************************************************************
	 *
	 * Public methods
	 *
	 ***********************************************************************************************************/
	
	public void addNode(SceneNode sceneNode)
	{
		// Colliders that are not sensors must be accepted by tagCollider first. Colliders with an
		// out-of-range layer are dropped without notice. The rigid body is registered even when no
		// collider was added.
		Collider[] colliders = sceneNode.getColliders();
		
		for (int i = 0; i < colliders.length; ++i)
		{
			if (colliders[i] != null)
			{
				if (colliders[i] instanceof SensorCollider)
				{
					if (colliders[i].mInCollisionLayer < 0 || colliders[i].mInCollisionLayer >= mColliderLayers.length)
						continue;
					
					mColliderLayers[colliders[i].mInCollisionLayer].pushBack(colliders[i]);
				}
				else
				{
					if (!mIntersectionManager.tagCollider(colliders[i]))
						continue;
					
					if (colliders[i].mInCollisionLayer < 0 || colliders[i].mInCollisionLayer >= mColliderLayers.length)
						continue;
					
					mColliderLayers[colliders[i].mInCollisionLayer].pushBack(colliders[i]);
				}
			}
		}
		
		RigidBody rigidBody = sceneNode.getRigidBody();
		
		if (rigidBody != null)
			mBodies.pushBack(rigidBody);
	}
	
	
	public void clear()
	{
		mBodies.clear();
		
		for (int i = 0; i < mColliderLayers.length; ++i)
			mColliderLayers[i].clear();
		
		mContactManager.clear();
	}
	
	
	/**
	 * Replaces every layer with an empty list, so colliders added before this call are no longer
	 * tested.
	 */
	public void prepare(PhysicsParameters physicsParams)
	{
		mPhysicsParams = physicsParams;
		
		mColliderLayers = new ColliderList[mPhysicsParams.mNumCollisionLayers];
		for (int i = 0; i < mColliderLayers.length; ++i)
			mColliderLayers[i] = new ColliderList(mPhysicsParams.mPreAllocatedSlotsInCollisionLayers[i]);
	}
	
	
	public void registerColliderType(Class<? extends Collider> colliderClass)
	{
		mIntersectionManager.registerColliderType(colliderClass);
	}
	
	
	public void registerIntersectionAlgorithm(IntersectionAlgorithm intersectionAlgorithm)
	{
		mIntersectionManager.registerAlgorithm(intersectionAlgorithm);
	}
	
	
	public void registerIntersectionAlgorithms(IntersectionAlgorithm[] intersectionAlgorithms)
	{
		for (int i = 0; i < intersectionAlgorithms.length; ++i)
			registerIntersectionAlgorithm(intersectionAlgorithms[i]);
	}
	
	
	/**
	 * Step order: velocity changes from acceleration, gravity and the speed limit; velocity
	 * constraints from the contacts still held by the contact manager; position integration; new
	 * collision detection; position constraints; copy into the SceneNodes; projectiles;
	 * explosions; incremental collider cleanup.
	 */
	public void update(double dtime_nano)
	{
		try
		{
			/*
			 * Update the dynamics of all rigid dependent SceneNodes
			 */
			for (int i = 0; i < mBodies.mSize; ++i)
			{
				// Remove these SceneNodes if they have been destroyed
				if (mBodies.mData[i].mSceneNode.mNodeState.mDestroyed)
				{
					// swapRemove fills slot i with another entry, and the decrement makes the loop
					// visit slot i again.
					mBodies.swapRemove(i);
					--i;
					
					continue;
				}
				
				// Run the physics simulation on this SceneNode
				mBodies.mData[i].mIsPhysicsEnabled = mBodies.mData[i].mSceneNode.mNodeState.mPhysicsEnabled;
				// This is cached for the frame. The integration and sync loops below use this
				// value even if the node state changes during the update.
				if (mBodies.mData[i].mIsPhysicsEnabled)
				{
					// Reset frame parameters
					mBodies.mData[i].resetFrameParameters(dtime_nano);
					
					if (mBodies.mData[i].mSceneNode.mBehavior != null)
						mBodies.mData[i].mSceneNode.mBehavior.onPrePhysicsUpdate(dtime_nano);
					
					// Update linear velocity
					mBodies.mData[i].mVelocity.addScaled(mBodies.mData[i].mAcceleration, (float) dtime_nano);
					
					// Apply gravity
					if (mBodies.mData[i].mAffectedByGlobalGravity && mPhysicsParams.mGravityEnabled && !mBodies.mData[i].mIsKinematic)
					{
						// A grounded body gets exactly half gravity, and its mGravityMultiplier is
						// ignored. Example: gravity y of -1000 and a step of 0.02 add -10 instead
						// of -20.
						if (mPhysicsParams.mHalfGravityOnGround && mBodies.mData[i].isGrounded())
							mBodies.mData[i].mVelocity.addScaled(mPhysicsParams.mGravity, (float) dtime_nano * 0.5f);
						else
							mBodies.mData[i].mVelocity.addScaled(mPhysicsParams.mGravity, (float) dtime_nano * mBodies.mData[i].mGravityMultiplier);
					}
					
					// Speed limit
					if (mBodies.mData[i].mSpeedLimitEnabled)
						mBodies.mData[i].mVelocity.limitLength(mBodies.mData[i].mSpeedLimit);
				}
				else
				{
					// If the rigid body exists but is disabled for this update; continue to the next body
					if (mBodies.mData[i].mSceneNode.getRigidBody() != null)
						continue;
					
					// Otherwise, remove this node from the list
					mBodies.swapRemove(i);
					--i;
				}
			}
			
			/**
			 * Solve velocity constraints
			 */
			if (mPhysicsParams.mCollisionResolutionEnabled)
			{
				int iteration = 0;
				
				// The bound is the static VELOCITY_UPDATE_ITERATIONS. The loop stops early once
				// the solver reports true.
				while (iteration < PhysicsParameters.VELOCITY_UPDATE_ITERATIONS)
				{
					if (mContactManager.solveVelocityConstraints())
						break;
					
					++iteration;
				}
			}
			
			/*
			 * Release any collision workers with no remaining contacts still in them
			 */
			mContactManager.releaseUnusedWorkers();
			
			/**
			 * Integrate velocities
			 */
			for (int i = 0; i < mBodies.mSize; ++i)
			{
				if (mBodies.mData[i].mSceneNode.mNodeState.mDestroyed)
					continue;
				
				if (!mBodies.mData[i].mIsPhysicsEnabled)
					continue;
				
				// The shared scratch vector avoids an allocation per body, so it must be cleared
				// before each sum.
				mVelocitySum.clear();
				mBodies.mData[i].addVelocityToVectorRecursive(mVelocitySum, 0);
				
				// Integrate linear velocity
				mBodies.mData[i].mPosition.addScaled(mVelocitySum, (float) dtime_nano);
				
				// Integrate angular velocities
				if (mPhysicsParams.mAllowRotation)
				{
					mBodies.mData[i].mRotation.addScaled(mBodies.mData[i].mAngularVelocity, (float) dtime_nano);
				}
			}
			
			/**
			 * Run collision detection, unless disabled in preferences
			 */
			if (mPhysicsParams.mCollisionDetectionEnabled)
			{
				// Contacts are cleared before detection. Afterwards, workers that found no
				// contacts are released, so resolution only sees this frame's pairs.
				mContactManager.clearContacts();
				runCollisionDetection();
				mContactManager.releaseNonContactWorkers();
			}
			
			/**
			 * Collision resolution
			 */
			if (mPhysicsParams.mCollisionResolutionEnabled)
			{
				// Must run after detection so the resolution data reflects the new contacts.
				mContactManager.prepareResolutionData();
				
				int iteration = 0;
				while (iteration < PhysicsParameters.POSITION_UPDATE_ITERATIONS)
				{
					if (mContactManager.solvePositionConstraints())
						break;
					
					++iteration;
				}
			}
			
			/**
			 * Synchronize SceneNode and RigidBody position and rotation
			 */
			for (int i = 0; i < mBodies.mSize; ++i)
			{
				if (mBodies.mData[i].mSceneNode.mNodeState.mDestroyed)
					continue;
				
				if (!mBodies.mData[i].mIsPhysicsEnabled)
					continue;
				
				// The previous position is saved before it is overwritten, so mOldPosition holds
				// where the node was before this update.
				mBodies.mData[i].mSceneNode.mOldPosition.set(mBodies.mData[i].mSceneNode.mPosition);
				mBodies.mData[i].mSceneNode.mPosition.set(mBodies.mData[i].mPosition);
				
				if (mPhysicsParams.mAllowRotation)
				{
					mBodies.mData[i].mSceneNode.mRotation.set(mBodies.mData[i].mRotation);
				}
			}
			
			/**
			 * Projectiles
			 */
			if (mPhysicsParams.mSimulatingProjectiles && mProjectileManager != null)
			{
				// Projectiles are tested only after they have been advanced for this update.
				mProjectileManager.updateProjectiles(dtime_nano);
				projectileCollisionDetection(mProjectileManager.mActiveProjectiles);
			}
			
			/**
			 * Explosions
			 */
			if (mPhysicsParams.mSimulatingExplosions && mExplosionManager != null)
			{
				// Explosions are tested against colliders before they are advanced for this
				// update.
				explosionCollisionDetection(mExplosionManager.mActiveExplosions);
				mExplosionManager.updateExplosions(dtime_nano);
			}
			
			/**
			 * Cleanup destroyed colliders
			 */
			cleanupDestroyedColliders();
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
	}
}
