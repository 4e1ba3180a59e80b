/*
 * Moves a rigid body straight toward a point at constant speed, re-aiming on every update. It
 * finishes when the body is within the reach distance or when its distance to the point grows from
 * one update to the next, which catches the body passing the point between frames. moveTowards
 * stores the target, resets the distance memory and starts the action.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class MoveTowardsAction extends RigidBodyBehavior
{
	private float mSpeed;
	private float mReachDistance;
	
	private float mTargetX;
	private float mTargetY;
	
	private Vector2f mTargetDirection = new Vector2f();
	
	private boolean mRotatedWithVelocity = false;
	
	/**
	 * Distance seen on the previous update; the large starting value, restored by moveTowards,
	 * keeps the first update from counting as moving away.
	 */
	private float mPreviousDistance = 100000.0f;
	
	public MoveTowardsAction(RigidBody rigidBody, float speed, float reachDistance)
	{
		super(rigidBody);

		mSpeed = speed;
		mReachDistance = reachDistance;	
	}

	public void moveTowards(float x, float y)
	{	
		reset();
						
		mTargetX = x;
		mTargetY = y;	
		
		mPreviousDistance = 100000.0f;
		
		setStarted();
	}
	
	public void setSpeed(float speed) { mSpeed = speed; }
	public void setRotatedWithVelocity(boolean rotatedWithVelocity) { mRotatedWithVelocity = rotatedWithVelocity; }

	@Override
	public void initialize2() {}
		
	@Override
	public void update(double deltaTime)
	{		
		if(!mStarted || mFinished) return;

		if(moveTo(mTargetX, mTargetY, mSpeed)) { setFinished(); }			
	}
	
	private boolean moveTo(float targetX, float targetY, float speed) // returns true if target reached false otherwise
	{
		mTargetDirection.x = targetX - mRigidBody.mPosition.data[0];
		mTargetDirection.y = targetY - mRigidBody.mPosition.data[1];
		
		float dist = mTargetDirection.getLength();
		
		// The normalized offset scaled by speed is the velocity, so the body moves at the same
		// speed at any distance.
		mTargetDirection.normalize();
		mTargetDirection.multiplyBy(speed);

		// Both end tests run before any new velocity is set, so a finishing update does not call
		// setVelocity.
		if(dist < mReachDistance || mPreviousDistance < dist)
			return true;
		
		mPreviousDistance = dist;
			
		mRigidBody.setVelocity(mTargetDirection.x, mTargetDirection.y);
		
		if(mRotatedWithVelocity)
		{
			float desiredAngle = (float)Math.atan2(mTargetDirection.x, mTargetDirection.y) * 57.2957795f;

			while(desiredAngle < 0) 
				desiredAngle += 360;

			mRigidBody.mSceneNode.mRotation.data[2] = desiredAngle;
		}
		
		return false;
	}
}
