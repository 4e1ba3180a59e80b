/*
 * Counts a rigid body's wait time down by each update's time step and marks the behavior finished
 * once the time runs out.
 */
package se.braravo.android.engine.physics.behavior.old;

import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class WaitAction extends RigidBodyBehavior {
	private static final long serialVersionUID = 1L;
	private double mWaitTime;

	
	public WaitAction(RigidBody rigidBody, double waitTime) {
		super(rigidBody);
		
		mWaitTime = waitTime;
	}
	@Override
	public void initialize2() {
	}

	@Override
	public void update(double timeStep) {
		mWaitTime -= timeStep;
		// The test is strict. Example: a wait of 1.0 with steps of 0.5 reaches exactly 0 after two
		// updates and finishes on the third. The count keeps dropping on later calls.
		if(mWaitTime < 0.0f) {
			setFinished();
		}
	}

}
