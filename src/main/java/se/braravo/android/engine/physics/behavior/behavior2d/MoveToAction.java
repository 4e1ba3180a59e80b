/*
 * Drives a rigid body to a fixed point by setting its velocity on each update, and finishes with
 * the velocity zeroed once the body is within the reach distance. moveTo or reset(x, y, speed)
 * stores the target and then calls setStarted; update then calls the private moveTo every frame
 * until it reports arrival.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class MoveToAction extends RigidBodyBehavior
{
	private float mSpeed;
	private float mReachDistance;
	
	private float mTargetX;
	private float mTargetY;

	private boolean mSlowDown = true; 
		
	private boolean mRotatedWithVelocity = false;
	
	public MoveToAction(RigidBody rigidBody, float speed, float reachDistance)
	{
		super(rigidBody);

		mSpeed = speed;
		mReachDistance = reachDistance;	
	}
	
	public void moveTo(float x, float y)
	{	
		reset();
						
		mTargetX = x;
		mTargetY = y;	
		
		setStarted();
	}
	
	public void reset(float targetX, float targetY, float speed)
	{	
		reset();
				
		mTargetX = targetX;
		mTargetY = targetY;	
		mSpeed = speed;
				
		setStarted();
	}
	
	public void setSeekSpeed(float speed) { mSpeed = speed; }
	public void setSlowDown(boolean slowDown) { mSlowDown = slowDown; }
	public void setRotatedWithVelocity(boolean rotatedWithVelocity) { mRotatedWithVelocity = rotatedWithVelocity; }
	
	@Override
	public void initialize2() {}
		
	@Override
	public void update(double deltaTime)
	{		
		if(!mStarted || mFinished) return;

		if(moveTo(mTargetX, mTargetY, mSpeed, deltaTime)) { setFinished(); }			
	}
	
	private boolean moveTo(float targetX, float targetY, float speed, double deltaTime) // returns true if target reached false otherwise
	{
		float x = 0.0f;
		float y = 0.0f;
			
		float dx = targetX - mRigidBody.mPosition.data[0];
		float dy = targetY - mRigidBody.mPosition.data[1];
		
		float sqDist = dx*dx + dy*dy;
		
		float dist = 0.0f;
		
		// The square root is taken only above a tiny squared distance; below it, the squared value
		// itself serves as the distance, which is smaller still.
		if(sqDist > 0.001f)
			dist = (float)Math.sqrt(sqDist);
		else
			dist = sqDist;
			
		if(dist < mReachDistance)
		{
			mRigidBody.setVelocity(0,  0);
			
			return true;
		}
		
		// Far from the target the body moves at full speed toward it. Near it with slow-down off,
		// the speed is cut to dist/deltaTime whenever one frame would overshoot (speed 5, dist 3
		// and deltaTime 1 give 3). With slow-down on, the raw offset becomes the velocity, so the
		// speed equals the remaining distance.
		if(dist > speed)
		{	
			x = dx/dist * speed;
			y = dy/dist * speed;
		}
		else
		{
			if(!mSlowDown)
			{
				if(speed * deltaTime > dist)
					speed = dist/(float)deltaTime;
				
				x = dx/dist * speed;
				y = dy/dist * speed;
			}
			else
			{
				// velocity shrinks with the remaining distance
				x = dx;
				y = dy;
			}
		}	
			
		mRigidBody.setVelocity(x, y);
		
		if(mRotatedWithVelocity)
		{
			float desiredAngle = (float)Math.atan2(x, y) * 57.2957795f;

			while(desiredAngle < 0) desiredAngle += 360;

			mRigidBody.mSceneNode.mRotation.data[2] = desiredAngle;
		}
		
		return false;
	}
}
