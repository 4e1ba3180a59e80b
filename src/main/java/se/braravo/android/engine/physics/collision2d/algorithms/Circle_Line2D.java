/*
 * Tests a circle against a line segment in world space, using CollisionDetection2D both for the
 * overlap check and for the closest point on the segment. The Collider entry point accepts either
 * argument order and passes a flag saying whether the circle came second. On overlap one contact
 * is appended, placed at the closest point.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.Contact;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.physics.collision2d.Line2D;

public class Circle_Line2D implements IntersectionAlgorithm
{
	/**
	 * Scratch output for the closest-point search, overwritten on every hit.
	 */
	private Vector2f closestPoint = new Vector2f();
	
	@Override
	public Class<? extends Collider> getClassTypeA()
	{
		return Circle.class;	
	}

	@Override
	public Class<? extends Collider> getClassTypeB()
	{
		return Line2D.class;
	}

	@Override
	public void intersectionTest(Collider a, Collider b, ContactList contactList)
	{
		try
		{
			Circle circle;
			Line2D line;
			// True when b is the Circle; then a must cast to Line2D, or else the catch below drops
			// the pair.
			boolean bIsSecond = b instanceof Circle;
			
			if (bIsSecond)
			{
				circle = (Circle)b;
				line = (Line2D)a;
			}
			else
			{
				circle = (Circle)a;
				line = (Line2D)b;
			}
			
			intersectionTest(circle, line, contactList, bIsSecond);		
		}
		catch (Exception e)
		{
			return;
		}
	}
	
	public void intersectionTest(Circle circle, Line2D line, ContactList contactList, boolean bIsSecond)
	{
		// World space line end points and circle center.
		float x1 = line.mStart.x + line.mSceneNode.mPosition.data[0] + line.mOffset.data[0];
		float y1 = line.mStart.y + line.mSceneNode.mPosition.data[1] + line.mOffset.data[1];
		float x2 = line.mEnd.x + line.mSceneNode.mPosition.data[0] + line.mOffset.data[0];
		float y2 = line.mEnd.y + line.mSceneNode.mPosition.data[1] + line.mOffset.data[1];
		float cx = circle.mSceneNode.mPosition.data[0] + circle.mOffset.data[0];
		float cy = circle.mSceneNode.mPosition.data[1] + circle.mOffset.data[1];
				
		if (CollisionDetection2D.lineIntersectsCircleStatic(x1, y1, x2, y2, cx, cy, circle.mRadius))
		{
			CollisionDetection2D.findClosestPointOnLineFromPoint(x1, y1, x2, y2, cx, cy, closestPoint);
			
			Contact contact = contactList.allocateNext();			
			
			// Vector from the center to the closest point; its length is the center-to-segment
			// distance used for the penetration.
			contact.mNormalFromA.set(closestPoint.x, closestPoint.y, 0.0f);
			contact.mNormalFromA.subtract(cx, cy, 0.0f);
			
			// The radius minus the distance from the center to the segment.
			contact.mPenetration = circle.mRadius - contact.mNormalFromA.getLength();
			contact.mNormalFromA.normalize();

			contact.mContactPoint.set(closestPoint.x, closestPoint.y, 0.0f);

			// Unlike Circle_AARect, the flip happens when the circle is the second collider, so
			// with the circle first the normal points from the center toward the segment.
			if (bIsSecond)
				contact.mNormalFromA.negate();
		}
	}
}
