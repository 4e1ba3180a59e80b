/*
 * Base type for objects placed in a scene. It holds position, rotation, geometry, an optional
 * rigid body, a behavior, colliders and components, and keeps its flags in a NodeState. Every
 * position and rotation setter sets mWorldMatrixNeedsRefresh. updateWorldMatrix2 uses that flag to
 * rebuild the world matrix in mNodeRenderParams from translation times rotation. update runs the
 * subclass onUpdate, then each enabled component, then the render params. Colliders, components
 * and extra geometry grow by copying into an array one slot longer on each add.
 */
package se.braravo.android.engine.scene;

import android.opengl.Matrix;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.common.NodeState;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.RigidBody;

/**
 * Subclasses supply type name, message handling, per-frame logic and setup before the node joins a
 * scene.
 */
public abstract class SceneNode
{
	// Injected from engine
	public static EngineContext sEngineContext;
	
	// Basic members
	public String					mNodeName = "";
	public Geometry2				mGeometry = null;
	public RigidBody				mRigidBody = null;
	public SceneNodeBehavior		mBehavior = null;
	private final float[]			mRotationMatrix = new float[16];
	private final float[]			mTranslationMatrix = new float[16];
	public final Vector3f			mPosition = new Vector3f();
	public final Vector3f			mRotation = new Vector3f();
	/**
	 * Every position setter and offset copies the new position here too, so after any of them old
	 * and current position are equal.
	 */
	public final Vector3f			mOldPosition = new Vector3f();
	public boolean					mPickable = false;
	/**
	 * Starts true so the first updateWorldMatrix2 builds the matrix; every position and rotation
	 * setter sets it again.
	 */
	public boolean					mWorldMatrixNeedsRefresh = true;
	/**
	 * Grown by one slot per addComponent; update walks it in insertion order.
	 */
	public NodeComponent[]			mComponents = new NodeComponent[0];
	private Collider[]				mColliders = new Collider[0];
	public int						mRenderLayer = 0;
	public float					mMaxAirBottom;
	// Behavior
	public final NodeState			mNodeState = new NodeState();
	public boolean					mClimbFlag = false;
	public boolean					mAirbourne = false;
	/**
	 * Stays null until the first addAdditionalGeometry; SceneView draws these after mGeometry with
	 * the same MVP matrix and blend mode.
	 */
	public Geometry2				mAdditionalGeometry[] = null;
	// Scaling applied to the geometry when rendering, if enabled
	public boolean					mApplyGeometryScaling = false;
	/**
	 * Per-axis scale that SceneView applies to the MVP matrix only when mApplyGeometryScaling is
	 * true; ones leave size unchanged.
	 */
	public final float[]			mGeometryScale = { 1, 1, 1 };
	
	// Render params
	public NodeRenderParams			mNodeRenderParams = new NodeRenderParams();

	// "Internal" members
	
	public boolean					mInScene = false;
	
	public SceneNode(boolean receivesUpdates)
	{
		// Stored in NodeState, where setReceivesUpdates can change it later.
		mNodeState.mReceivesUpdates = receivesUpdates;
	}

	public static final void inject(EngineContext engineContext)
	{
		sEngineContext = engineContext;
	}
	
	/**
	 * Appends by allocating an array one longer and copying the old entries; from null it starts a
	 * one-element array, so three adds allocate arrays of length 1, 2 and 3.
	 */
	public final void addAdditionalGeometry(Geometry2 geometry)
	{
		if (mAdditionalGeometry != null)
		{
			Geometry2[]		newAddGeometry = new Geometry2[mAdditionalGeometry.length + 1];
			for (int i = 0; i < mAdditionalGeometry.length; i++)
			{
				newAddGeometry[i] = mAdditionalGeometry[i];
			}
			newAddGeometry[mAdditionalGeometry.length] = geometry;
			mAdditionalGeometry = newAddGeometry;
		}
		else
		{
			mAdditionalGeometry = new Geometry2[1];
			mAdditionalGeometry[0] = geometry;
		}
	}
	
	/**
	 * Copy-on-append like addComponent; an array obtained from getColliders before this call keeps
	 * the old, shorter contents.
	 */
	public final void addCollider(Collider collider)
	{
		Collider[]	newColArr = new Collider[mColliders.length + 1];
		System.arraycopy(mColliders, 0, newColArr, 0, mColliders.length);
		newColArr[mColliders.length] = collider;
		mColliders = newColArr;
	}
	
	public final void addComponent(NodeComponent component)
	{
		NodeComponent[]		newCArr = new NodeComponent[mComponents.length + 1];
		System.arraycopy(mComponents, 0, newCArr, 0, mComponents.length);
		newCArr[mComponents.length] = component;
		mComponents = newCArr;
	}
	
	public abstract void initializeBeforeAddingToScene();
	
	public final SceneNodeBehavior getBehavior()
	{
		return mBehavior;
	}
	
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public final Collider[] getColliders()
	{
		return mColliders;
	}
	
	public Vector3f getPosition() { return mPosition; }
	
	public final RigidBody getRigidBody()
	{
		return mRigidBody;
	}
	
	public abstract String getTypeName();
	
	public abstract void handleMessage(Message message);
	
	public final boolean isDestroyed()
	{
		return mNodeState.mDestroyed;
	}
	
	public final boolean isVisible()
	{
		return mNodeState.mVisible;
	}
	
	/**
	 * Moves relative to the current position; unlike setPosition(Vector3f), none of the offset
	 * methods touch the rigid body.
	 */
	public void offsetPosition(Vector3f offset)
	{
		mPosition.add(offset);
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
	}
	
	public void offsetPosition(float offsetX, float offsetY, float offsetZ)
	{
		mPosition.add(offsetX, offsetY, offsetZ);
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
	}
	
	public void offsetPositionX(float offsetX)
	{
		mPosition.data[0] += offsetX;
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
	}
	
	public void offsetPositionY(float offsetY)
	{
		mPosition.data[1] += offsetY;
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
	}

	public void offsetPositionZ(float offsetZ)
	{
		mPosition.data[2] += offsetZ;
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
	}
	
	public abstract void onUpdate(double deltaTime);
	
	public final void setBehavior(SceneNodeBehavior behavior)
	{
		mBehavior = behavior;
		if (mBehavior != null)
		{
			mBehavior.mParent = this;
		}
	}
	
	public final void setCanCollide(boolean canCollide)
	{
		mNodeState.mCanCollide = canCollide;
	}
	
	public final void setDestroyed(boolean destroyed)
	{
		mNodeState.mDestroyed = destroyed;
	}
	
	public final void setGeometry(Geometry2 geometry)
	{
		mGeometry = geometry;
	}
	
	public final void setPhysicsEnabled(boolean physicsEnabled)
	{
		mNodeState.mPhysicsEnabled = physicsEnabled;
	}
	
	public final void setPickable(boolean pickable)
	{
		mPickable = pickable;
	}
	
	/**
	 * The only position setter that also copies the position into mRigidBody when one is attached.
	 */
	public void setPosition(Vector3f position)
	{
		mPosition.set(position);
		mOldPosition.set(mPosition);
		
		mWorldMatrixNeedsRefresh = true;
		
		if (mRigidBody != null)
		{
			mRigidBody.mPosition.set(position);
		}
	}
	
	/**
	 * Leaves any rigid body position unchanged, unlike the Vector3f overload.
	 */
	public void setPosition(float x, float y, float z)
	{
		mPosition.set(x, y, z);
		mOldPosition.set(x, y, z);
		
		mWorldMatrixNeedsRefresh = true;
	}
	
	public final void setReceivesUpdates(boolean receivesUpdates)
	{
		mNodeState.mReceivesUpdates = receivesUpdates;
	}
	
	public final void setRenderLayer(int renderLayer)
	{
		mRenderLayer = renderLayer;
	}
	
	public final void setRigidBody(RigidBody rigidBody)
	{
		mRigidBody = rigidBody;
	}
	
	public void setRotation(Vector3f rotation)
	{
		mRotation.set(rotation);

		mWorldMatrixNeedsRefresh = true;
	}
	
	/**
	 * Changes only the z angle; x and y keep their values.
	 */
	public void setRotation(float z)
	{
		mRotation.data[2] = z;

		mWorldMatrixNeedsRefresh = true;
	}
	
	public void setRotation(float x, float y, float z)
	{
		mRotation.set(x, y, z);

		mWorldMatrixNeedsRefresh = true;
	}
	
	public final void setVisible(boolean visible)
	{
		mNodeState.mVisible = visible;
	}
	
	/**
	 * Order is fixed: subclass logic first, then enabled components in insertion order, then
	 * render params; disabled components are skipped, not removed.
	 */
	public final void update(double deltaTime)
	{
		onUpdate(deltaTime);
		for (int i = 0; i < mComponents.length; i++)
		{
			if (mComponents[i].mEnabled)
			{
				mComponents[i].update(deltaTime);
			}
		}
		
		mNodeRenderParams.update(deltaTime);
	}
	
	/**
	 * Computes T * R, so geometry is rotated about its own origin and then moved to mPosition;
	 * setRotateEulerM reads the angles in degrees.
	 */
	public final void updateWorldMatrix2()
	{
		if (mWorldMatrixNeedsRefresh)
		{
			Matrix.setIdentityM(mTranslationMatrix, 0);
			Matrix.translateM(mTranslationMatrix, 0,
							mPosition.data[0], mPosition.data[1], mPosition.data[2]);
			Matrix.setRotateEulerM(mRotationMatrix, 0,
							mRotation.data[0], mRotation.data[1], mRotation.data[2]);
			Matrix.multiplyMM(mNodeRenderParams.mWorldMatrix.data, 0, mTranslationMatrix, 0, mRotationMatrix, 0);
		}
	}
}
