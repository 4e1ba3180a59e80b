/*
 * Steers a rigid body toward a point through acceleration rather than by setting its velocity
 * directly. On each update it compares the velocity it wants with the one the body has and
 * accelerates by the difference. seek stores the target and starts the action, which finishes with
 * the acceleration zeroed once the body is within the reach distance or its distance starts to
 * grow.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class SeekAction extends RigidBodyBehavior
{
	private Vector2f mTarget = new Vector2f();
	private float mDesiredSpeed;
	private float mReachDistance;
	private float mAccelerationConstant;
	
	private float mPreviousDistance = 100000.0f;
	
	/**
	 * Reused scratch vector: after update it holds the acceleration just applied, not a velocity.
	 */
	public Vector2f mDesiredVelocity = new Vector2f();
	
	private boolean mRotatedWithVelocity = false;

	public SeekAction(RigidBody rigidBody, float desiredSpeed, float reachDistance, float accelerationConstant)
	{
		super(rigidBody);

		mDesiredSpeed = desiredSpeed;
		mReachDistance = reachDistance;
		mAccelerationConstant = accelerationConstant;
	}
	
	public void seek(float x, float y)
	{
		reset();
		
		mTarget.x = x;
		mTarget.y = y;
		mPreviousDistance = 100000.0f;
		
		setStarted();
	}

	public void setRotatedWithVelocity(boolean rotatedWithVelocity) { mRotatedWithVelocity = rotatedWithVelocity; }
		
	@Override
	public void initialize2() {}
		
	@Override
	public void update(double deltaTime)
	{		
		if(!mStarted || mFinished) return;
				
		// Seek target
					
		mDesiredVelocity.x = mTarget.x - mRigidBody.mSceneNode.mPosition.data[0];
		mDesiredVelocity.y = mTarget.y - mRigidBody.mSceneNode.mPosition.data[1];
		
		float distance = mDesiredVelocity.getLength();
		
		if(distance < mReachDistance)
		{
			mRigidBody.mAcceleration.set(0.0f, 0.0f, 0.0f);
			setFinished();
			return;
		}
		else if(mPreviousDistance < distance)
		{
			mRigidBody.mAcceleration.set(0.0f, 0.0f, 0.0f);
			setFinished();
			return;
		}

		mPreviousDistance = distance;

		mDesiredVelocity.normalize();
		mDesiredVelocity.multiplyBy(mDesiredSpeed);

		// Steering = (desired − current) × constant; a desired velocity of (5,0), a current
		// velocity of (3,0) and a constant of 2 give an acceleration of (4,0), which fades as the
		// body reaches the desired velocity.
		mDesiredVelocity.subtract(mRigidBody.getVelocityX(), mRigidBody.getVelocityY());
				
		mDesiredVelocity.multiplyBy(mAccelerationConstant);
				
		mRigidBody.mAcceleration.set(mDesiredVelocity.x, mDesiredVelocity.y, 0.0f);
		
		if(mRotatedWithVelocity)
		{
			// The heading follows the body's actual velocity, which lags behind the desired one
			// while the body accelerates.
			float desiredAngle = (float)Math.atan2(mRigidBody.getVelocityX(), mRigidBody.getVelocityY()) * 57.2957795f;

			while(desiredAngle < 0) 
				desiredAngle += 360;

			mRigidBody.mSceneNode.mRotation.data[2] = desiredAngle;
		}			
	}
}
