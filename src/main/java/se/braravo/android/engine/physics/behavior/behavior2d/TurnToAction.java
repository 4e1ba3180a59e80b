/*
 * Rotates a rigid body about its z axis to a given angle in degrees, at up to a maximum angular
 * speed. setTargetAngle starts the action. Each update picks the shorter direction, so a turn from
 * 350° to 10° goes +20°, and sets the angular velocity; within 0.5° of the target it snaps the
 * rotation to the target and finishes.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class TurnToAction extends RigidBodyBehavior
{
	private float mMaxRotationSpeed;
	
	private float mTargetAngle;
	
	public TurnToAction(RigidBody rigidBody, float maxRotationSpeed)
	{
		super(rigidBody);

		mMaxRotationSpeed = maxRotationSpeed;
	}
		
	public void setTargetAngle(float angle)
	{	
		reset();
						
		mTargetAngle = angle;
		
		setStarted();
	}
	
	@Override
	public void initialize2() {}
		
	@Override
	public void update(double deltaTime)
	{		
		if(!mStarted || mFinished) return;

		if(turnTo(deltaTime)) { setFinished(); }			
	}
	
	private boolean turnTo(double deltaTime) // finishes the action itself when the target angle is reached
	{
		float dist;

		if(mTargetAngle - mRigidBody.mRotation.data[2] < (mRigidBody.mRotation.data[2] + 360) - mTargetAngle)
		{
			dist = mTargetAngle - mRigidBody.mRotation.data[2];

			if(Math.abs(mTargetAngle - mRigidBody.mRotation.data[2]) >= mTargetAngle + 360 - mRigidBody.mRotation.data[2])
				 dist = mTargetAngle + 360 - mRigidBody.mRotation.data[2];
		}
		else
		{
			dist = -((mRigidBody.mRotation.data[2] + 360) - mTargetAngle);
		}

		if(dist < -0.5f)
		{
			float vel = -mMaxRotationSpeed;
			
			float distToMove = (float)deltaTime * vel;
			
			// Slows the last step so that it lands on the target: with a maximum of 90, deltaTime
			// 0.1 and dist -5, a full step would turn -9, so the velocity becomes -90 × (-5 / -9)
			// = -50, which turns exactly -5 this frame.
			if(distToMove < dist)
				distToMove = vel * (dist/distToMove);	
			else
				distToMove = vel;
			
			mRigidBody.mAngularVelocity.data[2] = distToMove;
		}
		else if(dist > 0.5f)
		{
			float vel = mMaxRotationSpeed;
			
			float distToMove = (float)deltaTime * vel;
			
			if(distToMove > dist)
				distToMove = vel * (dist/distToMove);	
			else
				distToMove = vel;

			mRigidBody.mAngularVelocity.data[2] = distToMove;
		}
		else
		{
			mRigidBody.mAngularVelocity.data[2] = 0;
			// Snapping removes the remaining error of up to 0.5°, so the final angle is exact.
			mRigidBody.mSceneNode.mRotation.data[2] = mTargetAngle;
			
			setFinished();
		}
			
		return false;
	}
}
