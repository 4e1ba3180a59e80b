/*
 * Rotates a rigid body to face the direction it is moving. Each update reads the body's velocity
 * and turns that into a heading. The heading is 0 along +y and grows toward +x. The body then
 * either snaps to that heading or turns toward it at a fixed angular speed. Nothing happens once
 * mFinished is set.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class TurnToVelocityDirection extends RigidBodyBehavior {
	private Vector2f mTargetDirection = new Vector2f();
	private float mMaxRotationSpeed;
	private boolean mInstantTurn;
	
	public TurnToVelocityDirection(RigidBody rigidBody, float maxRotationSpeed, boolean instantTurn) {
		super(rigidBody);
		mMaxRotationSpeed = maxRotationSpeed;
		mInstantTurn = instantTurn;
	}
	@Override
	public void initialize2() {
	}

	

	@Override
	public void update(double timeStep) {
		if(!mFinished) {
			mTargetDirection.x = mRigidBody.getVelocityX();
			mTargetDirection.y = mRigidBody.getVelocityY();
			// A body at rest has no direction to turn to, so it keeps its current heading.
			if(mTargetDirection.x == 0.0f && mTargetDirection.y == 0.0f) {
				mRigidBody.setAngularVelocity(0.0f);
				return;
			}
			// atan2 takes (x, y) here, so the angle is measured from the +y axis, and the factor
			// converts radians to degrees. Velocity (1,0) gives 90, (0,-1) gives 180 and (-1,0)
			// gives -90, which the loop below lifts to 270.
			float targetAngleDegrees = (float) Math.atan2(mTargetDirection.x, mTargetDirection.y) * 57.29578f;
			
			while(targetAngleDegrees < 0) {
				targetAngleDegrees += 360.0f;
			}
			
			if(mInstantTurn) {
				mRigidBody.setAngle(targetAngleDegrees);
				mRigidBody.setAngularVelocity(0.0f);
			}
			else {
			
				// Example: target 350 and current 10 give angleSize 340 and opposite 20. The else
				// branch then makes angleSize -20, a short negative turn.
				float angleSize = targetAngleDegrees - mRigidBody.getAngle();
				float oppositeAngleSize = mRigidBody.getAngle() + 360.0f - (targetAngleDegrees);
				
				// Pick the shorter way around the circle
				if(angleSize < oppositeAngleSize)
				{
					if(Math.abs(angleSize) < 360 +targetAngleDegrees - mRigidBody.getAngle())
					{
						angleSize = targetAngleDegrees - mRigidBody.getAngle();
					}
					else {
						angleSize = 360 + targetAngleDegrees - mRigidBody.getAngle();
					}
				}
				else {
					angleSize = -oppositeAngleSize;
				}
				
				
				// The body always turns at the full mMaxRotationSpeed. The ±0.5 degree band is
				// what stops it once it is close enough.
				if(angleSize < -0.5f) {
					mRigidBody.setAngularVelocity(-mMaxRotationSpeed);
				}
				else if(angleSize > 0.5f) {
					mRigidBody.setAngularVelocity(mMaxRotationSpeed);
				}
				else {
					mRigidBody.setAngularVelocity(0.0f);
				}
			}
		}
		
	}

}
