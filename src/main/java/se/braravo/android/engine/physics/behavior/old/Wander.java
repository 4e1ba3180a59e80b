/*
 * Holds wander settings for a rigid body: radius, distance, jitter, desired speed and a rotation
 * flag. It also has an android.graphics.Paint and two public vectors that start at zero.
 */
package se.braravo.android.engine.physics.behavior.old;

import android.graphics.Paint;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class Wander extends RigidBodyBehavior {
	private static final long serialVersionUID = 1L;
	public Vector2f mWanderTarget = new Vector2f();
	public Vector2f mVelocity = new Vector2f();
	private float mDesiredSpeed;
	private float mWanderJitter;
	private float mWanderRadius;
	private float mWanderDistance;
	/**
	 * A separate Paint is created for every instance.
	 */
	private Paint mPaint = new Paint();
	private boolean mUseRotation;
	
	public Wander(RigidBody rigidBody, float wanderRadius, float wanderDistance, float wanderJitter, float desiredSpeed, boolean useRotation) {
		super(rigidBody);
	}
	@Override
	public void initialize2() {

	}
	
	public void reinit() {
		
	}

	@Override
	public void update(double timeStep) {
		
	}

}
