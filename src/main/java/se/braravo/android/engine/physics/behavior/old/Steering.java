/*
 * Collects steering forces for a rigid body. addSteeringForce adds each force's components into
 * mForceSum, and reinit clears the sum back to zero.
 */
package se.braravo.android.engine.physics.behavior.old;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class Steering extends RigidBodyBehavior {
	private Vector2f mForceSum = new Vector2f();
	private Vector2f mVelocity = new Vector2f();
	
	private float mDesiredSpeed;
	/**
	 * Computed once in the constructor from desiredSpeed.
	 */
	private float mSquaredDesiredSpeed;
	
	public Steering(RigidBody rigidBody, float desiredSpeed) {
		super(rigidBody);
		mDesiredSpeed = desiredSpeed;
		 mSquaredDesiredSpeed = desiredSpeed * desiredSpeed;
	}

	@Override
	public void initialize2() {
		
	}
	
	public void addSteeringForce(Vector2f force) {
		// Only the components are copied, so the caller keeps ownership of force.
		mForceSum.x += force.x;
		mForceSum.y += force.y;
	}
	
	public void reinit() {
		// Forces keep summing across calls until this runs.
		mForceSum.zero();
	}

	@Override
	public void update(double timeStep) {
		
		
	}

}
