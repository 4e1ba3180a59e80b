/*
 * Tests 2D collision code directly, without Robolectric. Shapes hang off LineSet nodes placed by
 * node(x, y) and write into the shared ContactList. The first two tests check penetration depth,
 * and the third applies impulses from two hand-made contacts to one body.
 */
package se.braravo.android.engine.physics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.physics.collision2d.Line2D;
import se.braravo.android.engine.physics.collision2d.algorithms.Circle_Circle;
import se.braravo.android.engine.physics.collision2d.algorithms.Circle_Line2D;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scenenodes.LineSet;

public class CollisionRulesTest {

	private final ContactList mContacts = new ContactList(2);

	private static SceneNode node(float x, float y) {
		SceneNode node = new LineSet();
		node.mPosition.set(x, y, 0);
		return node;
	}

	@Test
	public void circleCirclePenetrationIsOverlapDepth() {
		// The circles are 3 apart with 2 as the last argument of each, and the expected depth 1.0
		// is 2 + 2 - 3.
		new Circle_Circle().intersectionTest(new Circle(node(0, 0), 0, 2), new Circle(node(3, 0), 0, 2), mContacts);
		assertEquals(1, mContacts.mNumContacts);
		assertEquals(1.0f, mContacts.mContacts[0].mPenetration, 1e-5f);
	}

	@Test
	public void circleLinePenetrationIsOverlapDepth() {
		// The circle's centre sits 0.5 from the segment on y = 0, so the expected depth is 1 - 0.5
		// = 0.5.
		new Circle_Line2D().intersectionTest(new Circle(node(0, 0.5f), 0, 1), new Line2D(node(0, 0), 0, -2, 0, 2, 0), mContacts);
		assertEquals(1, mContacts.mNumContacts);
		assertEquals(0.5f, mContacts.mContacts[0].mPenetration, 1e-5f);
	}

	@Test
	public void frictionUsesEachContactsOwnNormal() {
		Circle a = new Circle(node(0, 0), 0, 1), b = new Circle(node(0, 2), 0, 1);
		// Zero bounciness on both shapes removes restitution, so the velocity change comes only
		// from the contacts' normal and friction response.
		a.mBounciness = b.mBounciness = 0;
		a.mStaticFriction = 2;
		RigidBody body = new RigidBody(a.mSceneNode);
		body.mIsPhysicsEnabled = true;
		body.mVelocity.set(1, 1, 0);
		CollisionWorker worker = new CollisionWorker(null);
		worker.reset(a, b, body, null, false);
		worker.mContactList.allocateNext().mNormalFromA.set(-1, 0, 0);
		// Two contacts with different normals, one along -x and one along +y. The body starts at
		// (1, 1) and must end at (0, 0), which the test name ties to friction using each contact's
		// own normal rather than one shared normal.
		worker.mContactList.allocateNext().mNormalFromA.set(0, 1, 0);
		worker.applyImpulses();
		assertEquals(0, body.mVelocity.data[0], 1e-5f);
		assertEquals(0, body.mVelocity.data[1], 1e-5f);
	}
}
