/*
 * Stores, for a rigid body, a target point, four per-axis boolean flags, a gravity value and a
 * maximum speed. All of these are set once in the constructor. mVelocity starts at zero.
 */
package se.braravo.android.engine.physics.behavior.old;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class MoveUntilLimitReached extends RigidBodyBehavior {

	private static final long serialVersionUID = 1L;
	private Vector2f mVelocity = new Vector2f();
	private float mMaxSpeed;
	private float mGravity;
	private float mTargetX;
	private float mTargetY;
	private boolean mLimitDownX;
	private boolean mLimitDownY;
	private boolean mConsiderX;
	private boolean mConsiderY;
	
	/**
	 * The parameters come in the order target x and y, then limitDownX, limitDownY, considerX,
	 * considerY, then gravity before maxSpeed. Arguments of the same type are easy to swap at call
	 * sites.
	 */
	public MoveUntilLimitReached(RigidBody rigidBody, float targetX, float targetY, boolean limitDownX, boolean limitDownY, boolean considerX, boolean considerY,  float gravity, float maxSpeed) {
		super(rigidBody);
		
		mTargetX = targetX;
		mTargetY = targetY;
		mLimitDownX = limitDownX;
		mLimitDownY = limitDownY;
		mConsiderX = considerX;
		mConsiderY = considerY;
		
		mGravity = gravity;
		mMaxSpeed = maxSpeed;
	}
	@Override
	public void initialize2() {
	}

	@Override
	public void update(double timeStep) {
		
	}

}
