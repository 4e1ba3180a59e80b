/*
 * Moves a rigid body like a vehicle: it turns at a fixed angular speed toward a point and always
 * moves forward along its current heading at full speed, so it travels on a curve. moveTowards
 * sets the target and starts the action. The action finishes when the body is within the reach
 * distance or when its distance grows between updates.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class TurnAndMoveTowardsAction extends RigidBodyBehavior
{
	private float mMaxSpeed;
	private float mReachDistance;
	
	private float mMaxRotationSpeed;
	
	private float mTargetX;
	private float mTargetY;
	
	private Vector2f mTargetDirection = new Vector2f();
	private Vector2f mMovementDirection = new Vector2f();
	
	private float mPreviousDistance = 100000.0f;
	
	public TurnAndMoveTowardsAction(RigidBody rigidBody, float maxSpeed, float maxRotationSpeed, float reachDistance)
	{
		super(rigidBody);

		mMaxSpeed = maxSpeed;
		mReachDistance = reachDistance;	
		
		mMaxRotationSpeed = maxRotationSpeed;
	}
	
	public void moveTowards(float x, float y)
	{	
		reset();
						
		mTargetX = x;
		mTargetY = y;	
		
		mPreviousDistance = 100000.0f;
		
		setStarted();
	}
	
	@Override
	public void initialize2() {}
		
	@Override
	public void update(double deltaTime)
	{		
		if(!mStarted || mFinished) return;

		if(moveTo()) { setFinished(); }			
	}
	
	private boolean moveTo() // returns true if target reached false otherwise
	{
		mTargetDirection.x = mTargetX - mRigidBody.mPosition.data[0];
		mTargetDirection.y = mTargetY - mRigidBody.mPosition.data[1];
		
		float dist = mTargetDirection.getLength();
			
		if(dist < mReachDistance || mPreviousDistance < dist)
			return true;
		
		mPreviousDistance = dist;
		
		// Heading to the target in degrees from +y toward +x, brought into 0 to 360 by the loop
		// below.
		float desiredAngle = (float)Math.atan2(mTargetDirection.x, mTargetDirection.y) * 57.2957795f;

		while(desiredAngle < 0) 
			desiredAngle += 360;

		float velAngle = 0;
		
		// Picks the shorter turn: with heading 350° and target 10°, dist1 is -340, which the check
		// below replaces by +20, a positive turn; with heading 10° and target 350°, dist2 is 20,
		// so the else branch turns by -20.
		float dist1 = desiredAngle - mRigidBody.mRotation.data[2];
		float dist2 = (mRigidBody.mRotation.data[2] + 360) - desiredAngle;

		if(dist1 < dist2)
		{
			velAngle = desiredAngle - mRigidBody.mRotation.data[2];
			
			if(Math.abs(velAngle) >= desiredAngle + 360 - mRigidBody.mRotation.data[2])
				velAngle = desiredAngle + 360 - mRigidBody.mRotation.data[2];
		}
		else
		{
			velAngle = -dist2;
		}

		// A dead zone of ±0.5° stops the turn instead of flipping between full speeds around the
		// target heading.
		if(velAngle < -0.5f)
			mRigidBody.mAngularVelocity.data[2] = -mMaxRotationSpeed;
		else if(velAngle > 0.5f)
			mRigidBody.mAngularVelocity.data[2] = mMaxRotationSpeed;
		else
			mRigidBody.mAngularVelocity.data[2] = 0;

	
		// Converts the heading from degrees to radians (0.0174532925 is π/180); sin for x and cos
		// for y match the atan2(x, y) convention above.
		mMovementDirection.y = (float)Math.cos(mRigidBody.mRotation.data[2] * 0.0174532925f);
		mMovementDirection.x = (float)Math.sin(mRigidBody.mRotation.data[2] * 0.0174532925f);

		mMovementDirection.multiplyBy(mMaxSpeed);		
			
		mRigidBody.setVelocity(mMovementDirection.x, mMovementDirection.y);
		
		return false;
	}
}
