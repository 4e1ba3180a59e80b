/*
 * Tests two circles for overlap at their world positions (scene node position plus offset). On
 * overlap it appends one contact whose normal points from A toward B.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.Contact;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.collision2d.Circle;

public class Circle_Circle implements IntersectionAlgorithm
{
	private Vector3f posA = new Vector3f();
	private Vector3f posB = new Vector3f();

	@Override
	public Class<? extends Collider> getClassTypeA()
	{
		return Circle.class;	
	}

	@Override
	public Class<? extends Collider> getClassTypeB()
	{
		return Circle.class;
	}

	@Override
	public void intersectionTest(Collider a, Collider b, ContactList contactList)
	{
		try
		{
			Circle circleA = (Circle)a;
			Circle circleB = (Circle)b;
			
			posA.set(a.mSceneNode.mPosition);
			posA.add(a.mOffset);
			posB.set(b.mSceneNode.mPosition);
			posB.add(b.mOffset);
			
			// Negative when the value from distanceBetween is below the radius sum; for example, 3
			// with radii 2 and 2 gives -1, which is a penetration of 1.
			float disSq = Vector3f.distanceBetween(posA, posB) - circleA.mRadius - circleB.mRadius;
			
			if (disSq < 0.0f)
			{
				Contact contact = contactList.allocateNext();
				contact.mPenetration = -disSq;
				contact.mNormalFromA.set(posB);
				contact.mNormalFromA.subtract(posA);
				contact.mNormalFromA.normalize();
				contact.mContactPoint.set(posA);
				// The point sits rA minus half the penetration from A's center: 1.5 for the
				// example above, midway through the overlap.
				contact.mContactPoint.addScaled(contact.mNormalFromA, (circleA.mRadius + disSq * 0.5f));
				contact.mContactPointSet = true;
			}
			
		} 
		catch (Exception e)
		{
			// Any exception, such as a failed cast, is ignored.
			return;
		}
	}
}
