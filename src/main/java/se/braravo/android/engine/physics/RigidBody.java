/*
 * Tracks one body's motion, its grounding state and up to five contacts for a physics step, and
 * syncs its position and rotation from a scene node. The expected order within a frame is:
 * contacts are reset and assigned, then selectContactNormal runs, then setGroundedIfTrue is called
 * while contacts are resolved, then resetFrameParameters ends the frame. Grounding is kept as
 * three flags and a countdown, so a body stays grounded for a grace window after it leaves the
 * ground. A body can ride another through mStuckToBody, whose velocity chain is folded into its
 * own on detach.
 */
package se.braravo.android.engine.physics;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.scene.SceneNode;

public class RigidBody
{
	public boolean				mIsKinematic				= false;

	public Vector3f				mPosition;
	
	public Vector3f				mVelocity;
	
	public Vector3f				mAcceleration;
	
	public Vector3f				mRotation;
	
	public Vector3f				mAngularVelocity;
	
	public boolean				mAffectedByGlobalGravity;
	
	public float				mMass;
	
	public boolean				mApplyFriction;
	
	public boolean				mCapFriction;
	
	public float				mFrictionCap;
	
	public Vector3f				mFrictionMultiplier;
	
	public float				mGravityMultiplier;

	/**
	 * Body this one rides on; its velocity, and that of any body it rides in turn, is added to
	 * ours when the link is cut.
	 */
	public RigidBody			mStuckToBody;
	
	private boolean				mGroundedThisFrame		= false;

	private boolean				mGroundedLastFrame		= false;
	
	private boolean				mGroundedInPast			= false;
	
	/**
	 * Seconds of grace left before mGroundedInPast clears; it is only reloaded while the body is
	 * grounded.
	 */
	private double				mGroundingWindow		= -1;
	
	/**
	 * While false, the recursive velocity methods neither contribute this body's velocity nor
	 * follow its mStuckToBody link.
	 */
	public boolean				mIsPhysicsEnabled			= false;

	public boolean				mSpeedLimitEnabled			= false;
	
	public float				mSpeedLimit					= 10000.0f;
	
	public SceneNode			mSceneNode;
	
	private int					mpNumContacts			= 0;
	
	/**
	 * Fixed capacity; contacts past the fifth are dropped by assignContact.
	 */
	private Contact[]			mpContacts				= new Contact[5];
	
	public RigidBody(final SceneNode s)
	{
		mPosition				= new Vector3f();
		
		mVelocity				= new Vector3f();
		
		mAcceleration			= new Vector3f();
		
		mRotation				= new Vector3f();
		
		mAngularVelocity		= new Vector3f();
		
		mAffectedByGlobalGravity= true;
		
		mMass					= 1.0f;
		
		mApplyFriction			= true;
		
		mCapFriction			= false;
		
		mFrictionCap			= 100.0f;
		
		mFrictionMultiplier		= new Vector3f(1, 1, 1);
		
		mGravityMultiplier		= 1.0f;

		mStuckToBody			= null;
		
		mSceneNode				= s;
	}
	
	/**
	 * Unlike the other constructor, this one starts mass at 0 rather than 1.
	 */
	public RigidBody(final SceneNode s, final boolean is_kinematic)
	{
		mPosition				= new Vector3f();
		
		mVelocity				= new Vector3f();
		
		mAcceleration			= new Vector3f();
		
		mRotation				= new Vector3f();
		
		mAngularVelocity		= new Vector3f();
		
		mAffectedByGlobalGravity= true;
		
		mMass					= 0.0f;
		
		mApplyFriction			= true;
		
		mCapFriction			= false;
		
		mFrictionCap			= 100.0f;
		
		mFrictionMultiplier		= new Vector3f(1, 1, 1);
		
		mGravityMultiplier		= 1.0f;

		mStuckToBody			= null;
		
		mSceneNode				= s;
		
		mIsKinematic			= is_kinematic;
	}
	
	/**
	 * Adds this body's velocity into inVector, then that of each body down the mStuckToBody chain.
	 */
	public void addVelocityToVectorRecursive(Vector3f inVector, int iteration)
	{
		if (!mIsPhysicsEnabled)
		{
			return;
		}
		
		inVector.add(mVelocity);
		
		if(mStuckToBody != null)
		{
			// Caps the depth so a cyclic chain ends: starting from 0, at most 21 velocities are
			// added.
			if(iteration >= 20)
			{
				return;
			}
			
			mStuckToBody.addVelocityToVectorRecursive(inVector, iteration+1);
		}
	}

	public void assignContact(final Contact c)
	{
		if(mpNumContacts < mpContacts.length)
		{
			mpContacts[mpNumContacts] = c;
			
			++mpNumContacts;
		}
	}
	
	public void clearGroundedFlag()
	{
		mGroundedThisFrame	= false;
		
		mGroundedInPast		= false;
		
		// Detaching keeps the carrier's motion by adding the chain's velocities into our own
		// velocity.
		if(mStuckToBody != null)
		{
			mStuckToBody.addVelocityToVectorRecursive(mVelocity, 0);
			
			mStuckToBody	= null;
		}
	}
	
	public void disableSpeedLimit()
	{
		mSpeedLimitEnabled = false;
		mSpeedLimit = 10000.0f;
	}
	
	public void enableSpeedLimit(float limit)
	{
		mSpeedLimitEnabled = true;
		mSpeedLimit = limit;
	}
	
	/**
	 * True if a contact grounded the body in this frame or the frame before.
	 */
	public boolean getGroundedFlag()
	{
		return(mGroundedThisFrame || mGroundedLastFrame);
	}
	
	public float getAngle()
	{
		return(mRotation.data[2]);
	}
	
	public SceneNode getSceneNode()
	{
		return(mSceneNode);
	}
	
	public float getX()
	{
		return(mPosition.data[0]);
	}
	
	public float getY()
	{
		return(mPosition.data[1]);
	}
	
	public float getVelocityX()
	{
		return(mVelocity.data[0]);
	}
	
	public float getVelocityY()
	{
		return(mVelocity.data[1]);
	}
	
	/**
	 * Stays true through the grace window after the last grounding contact.
	 */
	public boolean isGrounded()
	{
		return mGroundedInPast;
	}
	
	public void resetContacts()
	{
		// Contacts are filled from index 0 without gaps, so the first null ends the used range.
		for(int i=0; i<mpContacts.length && mpContacts[i] != null; ++i)
		{
			mpContacts[i] = null;
		}
		
		mpNumContacts = 0;
	}
	
	public void resetFrameParameters(double deltaTime)
	{	
		mGroundedLastFrame	= mGroundedThisFrame;
		
		// With a window of 0.1 and deltaTime 0.016, a body that leaves the ground loses
		// mGroundedInPast on the seventh frame, when 0.1 minus 7 times 0.016 gives -0.012.
		if(mGroundedInPast)
		{
			if(mGroundedThisFrame)
			{
				mGroundingWindow		= PhysicsParameters.GROUDNING_GRACE_WINDOW;
				
				// Cleared here so that the next frame only counts as grounded if a contact sets it
				// again.
				mGroundedThisFrame		= false;
			}
			else
			{
				mGroundingWindow		-= deltaTime;
				
				if(mGroundingWindow < 0.0)
				{
					if(mStuckToBody != null)
					{
						mStuckToBody.addVelocityToVectorRecursive(mVelocity, 0);
						
						mStuckToBody	= null;
					}
					
					mGroundedInPast			= false;
				}
			}
		}
		
		// The scene node is the source of truth for pose, which is why setAngle writes to both.
		mPosition.set(mSceneNode.mPosition);
		mRotation.set(mSceneNode.mRotation);
	}
	
	/**
	 * For each contact that has an alternate normal, picks that normal when, against any other
	 * contact, it points the same way on every axis and its penetration per axis is no deeper.
	 */
	public void selectContactNormal()
	{
		if(mpNumContacts <= 0)
		{
			return;
		}
		
		for(int i=0; i<mpNumContacts; ++i)
		{
			if(!mpContacts[i].mAlternateAssigned)
			{
				continue;
			}
			
			for(int j=0; j<mpNumContacts; ++j)
			{
				if(i == j)
				{
					continue;
				}
				
				// A product is negative only when the two components have opposite signs, so this
				// tests for matching direction axis by axis.
				if
				(
					mpContacts[i].mAlternateNormal.data[0]*mpContacts[j].mNormalFromA.data[0] >= 0.0f &&
					mpContacts[i].mAlternateNormal.data[1]*mpContacts[j].mNormalFromA.data[1] >= 0.0f &&
					mpContacts[i].mAlternateNormal.data[2]*mpContacts[j].mNormalFromA.data[2] >= 0.0f
				)	
				{
					float				mHA		= Math.abs(mpContacts[i].mAlternateNormal.data[0]*mpContacts[i].mAlternatePenetration);
					float				mVA		= Math.abs(mpContacts[i].mAlternateNormal.data[1]*mpContacts[i].mAlternatePenetration);
					float				mZA		= Math.abs(mpContacts[i].mAlternateNormal.data[2]*mpContacts[i].mAlternatePenetration);
					float				mHC		= Math.abs(mpContacts[j].mNormalFromA.data[0]*mpContacts[j].mPenetration);
					float				mVC		= Math.abs(mpContacts[j].mNormalFromA.data[1]*mpContacts[j].mPenetration);
					float				mZC		= Math.abs(mpContacts[j].mNormalFromA.data[2]*mpContacts[j].mPenetration);
					
					// Example: alternate normal (0,1,0) at depth 0.2 gives (0,0.2,0); the other
					// contact's (0,1,0) at depth 0.5 gives (0,0.5,0); the differences 0, -0.3 and
					// 0 are none above zero, so the alternate is chosen.
					if(
						(mHA - mHC) <= 0.0f &&
						(mVA - mVC) <= 0.0f &&
						(mZA - mZC) <= 0.0f)
					{
						mpContacts[i].selectAlternateNormal();
					}
				}
			}
		}
	}
	
	/**
	 * Only sets flags; clearing them is left to resetFrameParameters and clearGroundedFlag.
	 */
	public void setGroundedIfTrue(boolean flag)
	{
		if(flag)
		{
			mGroundedThisFrame		= true;
			
			mGroundedInPast			= true;
		}
	}
	
	/**
	 * Sets the z angle on the scene node too, since resetFrameParameters copies it back from there.
	 */
	public void setAngle(float angle)
	{
		mRotation.data[2] = angle;
		mSceneNode.mRotation.data[2] = angle;
	}
	
	public void setAngularVelocity(float angularVelocity)
	{
		mAngularVelocity.data[2] = angularVelocity;
	}
	
	/**
	 * Only x and y change; z velocity keeps its value.
	 */
	public void setVelocity(float h, float v)
	{
		mVelocity.data[0] = h;
		mVelocity.data[1] = v;
	}
	
	public void subtractVelocityFromVectorRecursive(Vector3f inVector, int iteration)
	{
		if(!mIsPhysicsEnabled)
		{
			return;
		}
		
		inVector.subtract(mVelocity);
		
		if(mStuckToBody != null)
		{
			if(iteration >= 20)
			{
				return;
			}
			
			mStuckToBody.subtractVelocityFromVectorRecursive(inVector, iteration+1);
		}
	}
	
}
