/*
 * Holds a pair of velocity components for a rigid body, fixed at construction. update and
 * initialize2 leave the body unchanged.
 */
package se.braravo.android.engine.physics.behavior.old;

import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class SetVelocityAction extends RigidBodyBehavior {
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the constructor, as is mVY.
	 */
	private float mVX;
	private float mVY;
	
	public SetVelocityAction(RigidBody rigidBody, float vx, float vy) {
		super(rigidBody);
		
		mVX = vx;
		mVY = vy;
	}
	@Override
	public void initialize2() {
	}

	@Override
	public void update(double timeStep) {
		
	}

}
