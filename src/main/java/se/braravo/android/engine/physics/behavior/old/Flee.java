/*
 * Stores a target point and a desired speed for a rigid body. The point is kept in an
 * android.graphics.PointF set from the constructor's coordinates. The public mVelocity vector
 * starts at zero. Neither update nor initialize2 changes the body.
 */
package se.braravo.android.engine.physics.behavior.old;

import android.graphics.PointF;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class Flee extends RigidBodyBehavior {
	private PointF mTarget = new PointF();
	
	public Vector2f mVelocity = new Vector2f();
	private float mDesiredSpeed;
	
	public Flee(RigidBody rigidBody, float targetX, float targetY, float desiredSpeed) {
		super(rigidBody);
		
		mTarget.set(targetX, targetY);
		mDesiredSpeed = desiredSpeed;
	}

	@Override
	public void initialize2() {
		
	}

	@Override
	public void update(double timeStep) {
		
		
	}

}
