/*
 * Turns a rigid body to face a world point. setTarget resets the behavior, stores the point and
 * marks it started; update does nothing before that. Each update recomputes the heading from the
 * body to the point and sets the angular velocity. On the last step the speed is scaled down so
 * the turn lands on the target. Within half a degree, the scene node's rotation is snapped to the
 * target and the behavior finishes.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class TurnTowardsAction extends RigidBodyBehavior {
	private Vector2f mTargetDirection = new Vector2f();
	private float mMaxRotationSpeed;
	private float mTargetX;
	private float mTargetY;
	
	public TurnTowardsAction(RigidBody rigidBody, float maxRotationSpeed) {
		super(rigidBody);
		mMaxRotationSpeed = maxRotationSpeed;
	}
	
	@Override
	public void initialize2() {
	}
	
	/**
	 * Every path returns false, so the setFinished call in update never runs. Completion comes
	 * only from this method's own setFinished in the final branch.
	 */
	private boolean turnTowards(double deltaTime) {
		mTargetDirection.x = mTargetX - mRigidBody.getX();
		mTargetDirection.y = mTargetY - mRigidBody.getY();
		// The heading is measured from +y toward +x, so a point directly to the right of the body
		// gives 90.
		float targetAngleDegrees = (float) Math.atan2(mTargetDirection.x, mTargetDirection.y) * 57.29578f;
		
		while(targetAngleDegrees < 0) {
			targetAngleDegrees += 360.0f;
		}
		
		// Example: target 10 and current 350 give angleSize -340 and opposite 700. The inner test,
		// 340 < 20, fails, so angleSize becomes +20.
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
		
		
		if(angleSize < -0.5f) {
			float targetRotationSpeed = -mMaxRotationSpeed;
			float speedRatio;
			// If a full-speed step would pass the remaining angle, the speed is scaled to cover it
			// exactly. Example: speed -180 and deltaTime 0.01 step -1.8, which passes -0.9. The
			// ratio is then 0.5, giving speed -90.
			if(targetRotationSpeed * (float) deltaTime < angleSize) {
				speedRatio = angleSize / (targetRotationSpeed * (float) deltaTime);
				targetRotationSpeed *= speedRatio;
			}
			mRigidBody.setAngularVelocity(targetRotationSpeed);
		}
		else if(angleSize > 0.5f) {
			float targetRotationSpeed = mMaxRotationSpeed;
			float speedRatio;
			if(targetRotationSpeed * (float) deltaTime > angleSize) {
				speedRatio = angleSize / (targetRotationSpeed * (float) deltaTime);
				targetRotationSpeed *= speedRatio;
			}
			
			mRigidBody.setAngularVelocity(targetRotationSpeed);
			
		}
		else {
			mRigidBody.setAngularVelocity(0.0f);
			// The final angle is written to the scene node rather than through the rigid body.
			mRigidBody.getSceneNode().setRotation(targetAngleDegrees);
			setFinished();
			
			return false;
		}
		
		return false;
	}

	public void setRotationSpeed(float rotationSpeed) {
		mMaxRotationSpeed = rotationSpeed;
	}
	public void setTarget(float targetX, float targetY) {
		// reset runs before the new point is stored, so calling setTarget again restarts a
		// behavior that already finished.
		reset();
		mTargetX = targetX;
		mTargetY = targetY;
		setStarted();
	}
	
	

	@Override
	public void update(double timeStep) {
		if(mStarted) {
			if(!mFinished) {
				if (turnTowards(timeStep)) {
					setFinished();
				}
			}
		}
	}

}
