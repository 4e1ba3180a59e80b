/*
 * Holds the tunable settings that PhysicsEngine reads on every update: feature switches, gravity,
 * solver iteration caps and the layer matrices that decide which colliders, projectiles and
 * explosions are tested against each other. PhysicsEngine sizes its collider layers from
 * mNumCollisionLayers and mPreAllocatedSlotsInCollisionLayers only in its constructor and in
 * prepare, so a changed layer count needs a new prepare call. Resizing reallocates every matrix,
 * so enable layer pairs after setting the counts.
 */
package se.braravo.android.engine.physics;

import java.lang.reflect.Array;

import se.braravo.android.core.math.Vector3f;

public class PhysicsParameters
{
	public static int			POSITION_UPDATE_ITERATIONS		= 1;
	/**
	 * Upper bound on velocity solver passes; the engine's loop stops earlier as soon as
	 * solveVelocityConstraints returns true.
	 */
	public static int			VELOCITY_UPDATE_ITERATIONS 		= 7;
	
	public		   boolean      mCollisionDetectionEnabled		= true;
	public		   boolean      mCollisionResolutionEnabled		= true;
	public		   boolean		mPhysicsEngineEnabled			= true;
	public		   boolean		mSimulatingProjectiles			= true;
	public		   boolean		mSimulatingExplosions			= true;
	public		   boolean      mGravityEnabled					= true;
	public		   boolean		mAllowRotation					= false;
	public		   boolean		mWrapRotation					= false;
	
	/**
	 * Each step checks one collider, removes it, or moves on to the next layer, so 5 steps can
	 * scan at most 5 slots per frame.
	 */
	public		   int			mColliderCleanItterationsPerFrame	= 5;
	/**
	 * When set, a grounded body gets half gravity instead of gravity times its own multiplier.
	 */
	public		   boolean		mHalfGravityOnGround				= false;
	
	public 		   int			mNumCollisionLayers				= 6;
	public		   boolean[][]	mCollisionLayerMatrix			= new boolean[mNumCollisionLayers][mNumCollisionLayers];
	public		   boolean[][]	mCollisionSensingOnlyMatrix		= new boolean[mNumCollisionLayers][mNumCollisionLayers];
	public		   int[]		mPreAllocatedSlotsInCollisionLayers = new int[] { 50, 50, 50, 50, 50, 50 };
	
	public 		   int			mNumProjectileLayers			= 2;
	public		   boolean[][]	mProjectileCollisionMatrix		= new boolean[mNumProjectileLayers][mNumCollisionLayers];
	
	public		   float		mGravityConstant				= 1000;
	/**
	 * Static fields are initialised before instance fields, so this starts as (0, -1000, 0).
	 */
	public 		   Vector3f 	mGravity						= new Vector3f(0.0f, 1000.0f * SCREEN_Y_DELTA_DOWN, 0.0f);
	
	public		   int			mVelocityUpdateIterations		= 7;
	public		   int			mPositionUpdateIterations		= 1;
	
	// Y-axis fix
	public		   static float SCREEN_Y_DELTA_DOWN				= -1.0f;
	
	public		   static float GROUNDING_UPWARDS_ALLOWANCE		= 50;
	public		   static float GROUDNING_GRACE_WINDOW				= 0.1f;
	public		   static boolean ALLOW_ALTERNATE_RESOLUTION_DIRECTIONS = false;
	
	
	
	/**
	 * Resets the layer and projectile matrices to all false and every slot count to 50, keeping
	 * the current layer count.
	 */
	public void clear()
	{
		setNumCollisionLayers(mNumCollisionLayers);
	}
	
	
	public void enableCollisions(int layerA, int layerB, boolean isSensingCollisionsOnly)
	{
		if (layerA < 0 || layerB < 0)
			return;
		
		if (layerA >= mCollisionLayerMatrix.length || layerB >= mCollisionLayerMatrix.length)
			return;
		
		// runCollisionDetection only reads entries whose first index is not above the second, so
		// pass the lower layer as layerA. The sensing flag is never cleared here.
		mCollisionLayerMatrix[layerA][layerB] = true;
		
		if (isSensingCollisionsOnly)
			mCollisionSensingOnlyMatrix[layerA][layerB] = true;
	}
	
	
	public void enableProjectileCollisions(int projectileLayer, int collisionLayer, boolean enable)
	{
		if (projectileLayer < 0 || projectileLayer >= mProjectileCollisionMatrix.length)
			return;
		
		if (collisionLayer < 0 || collisionLayer >= mProjectileCollisionMatrix[projectileLayer].length)
			return;
		
		mProjectileCollisionMatrix[projectileLayer][collisionLayer] = enable;
	}
	
	
	public int getNumProjectileLayers()
	{
		return mNumProjectileLayers;
	}
	
	
	public void setGravity(float x, float y, float z)
	{
		// For example, setGravity(0, 1000, 0) stores y = -1000.
		mGravity.set(x, y * SCREEN_Y_DELTA_DOWN, z);
	}
	
	
	public void setNumCollisionLayers(int numLayers)
	{
		// A count of zero or less keeps the old count but still rebuilds and empties the matrices.
		if (numLayers > 0)
			mNumCollisionLayers = numLayers;
		
		mCollisionLayerMatrix       = new boolean[mNumCollisionLayers][mNumCollisionLayers];
		mCollisionSensingOnlyMatrix = new boolean[mNumCollisionLayers][mNumCollisionLayers];
		
		mPreAllocatedSlotsInCollisionLayers = new int[mNumCollisionLayers];
		for (int i = 0; i < mPreAllocatedSlotsInCollisionLayers.length; ++i)
			mPreAllocatedSlotsInCollisionLayers[i] = 50;
		
		mProjectileCollisionMatrix = new boolean[mNumProjectileLayers][mNumCollisionLayers];
	}
	
	
	public void setNumProjectileLayers(int numLayers)
	{
		if (numLayers > 0)
		{
			mNumProjectileLayers = numLayers;
			
			mProjectileCollisionMatrix = new boolean[mNumProjectileLayers][mNumCollisionLayers];
		}
	}
	
	
	public void setSlotsInCollisionLayers(int[] slotsPerLayer)
	{
		// Copies only as many entries as both arrays hold; the rest keep their previous values.
		for (int i = 0; i < mPreAllocatedSlotsInCollisionLayers.length && i < slotsPerLayer.length; ++i)
			mPreAllocatedSlotsInCollisionLayers[i] = slotsPerLayer[i];
	}
}
