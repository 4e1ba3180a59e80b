/*
 * Tests two steering actions on a RigidBody over a LineSet. MoveTowards is expected to finish once
 * the body's distance to the target grows. TurnTowards is expected to limit its turn rate to what
 * reaches the target angle within the step.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.scenenodes.LineSet;

public class SteeringActionsTest {

	private final RigidBody mBody = new RigidBody(new LineSet());

	@Test
	public void moveTowardsFinishesWhenDistanceGrows() {
		MoveTowardsAction action = new MoveTowardsAction(mBody, 5, 1);
		action.moveTowards(10, 0);
		action.update(0.1);
		// Moving the body to x = -1 puts it 11 from the target at x = 10, farther than the 10 it
		// started from, so the next update must report finished.
		mBody.mPosition.set(-1, 0, 0);
		action.update(0.1);
		assertTrue(action.isFinished());
	}

	@Test
	public void turnTowardsStepIsCappedAtRemainingAngle() {
		TurnTowardsAction action = new TurnTowardsAction(mBody, 100);
		float x = (float) Math.sin(Math.toRadians(10)), y = (float) Math.cos(Math.toRadians(10));
		// The target lies 10 degrees off the y axis. Covering 10 degrees in a 0.5 s step takes 20
		// degrees per second, which is the expected rate instead of the 100 passed to the
		// constructor.
		action.setTarget(x, y);
		action.update(0.5);
		assertEquals(20, mBody.mAngularVelocity.data[2], 0.01f);
		action.setTarget(-x, y);
		// The mirrored target expects the same magnitude in the opposite direction, -20.
		action.update(0.5);
		assertEquals(-20, mBody.mAngularVelocity.data[2], 0.01f);
	}
}
