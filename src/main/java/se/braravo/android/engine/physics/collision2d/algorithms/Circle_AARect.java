/*
 * Finds the contact between a circle and an axis-aligned rect, each placed in world space as scene
 * node position plus offset. The Collider entry point accepts either argument order and passes a
 * flag saying whether the circle came second. The typed test handles a center inside the rect by
 * pushing out along the nearest edge, and a center outside by measuring from the nearest rect
 * point. Each test appends at most one contact.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import app.util.ParcelUtils;

import se.braravo.android.core.math.MathUtils;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.Contact;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.collision2d.AARect;
import se.braravo.android.engine.physics.collision2d.Circle;

public class Circle_AARect implements IntersectionAlgorithm
{
	/**
	 * Scratch vectors for the world positions, overwritten at the start of every typed test.
	 */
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
		return AARect.class;	
	}

	/**
	 * If b is the Circle, the arguments are swapped and bIsSecond is set; any exception, such as a
	 * failed cast, is caught and ignored.
	 */
	@Override
	public void intersectionTest(Collider a, Collider b, ContactList contactList)
	{
		try
		{
			boolean bIsSecond = false;
			Circle circleA = null;
			AARect rectB = null;
			if (b instanceof Circle)
			{
				circleA = (Circle)b;
				rectB = (AARect)a;
				bIsSecond = true;
			}
			else
			{
				circleA = (Circle)a;
				rectB = (AARect)b;
			}
			
			intersectionTest(circleA, rectB, contactList, bIsSecond);
		} 
		catch (Exception e)
		{
			return;
		}
	}
	
	public void intersectionTest(Circle circleA, AARect rectB, ContactList contactList, boolean bIsSecond)
	{
		// World positions of the circle and the rect.
		posA.set(circleA.mSceneNode.mPosition);
		posA.add(circleA.mOffset);
		posB.set(rectB.mSceneNode.mPosition);
		posB.add(rectB.mOffset);
		
		if ((posA.data[0] >= (posB.data[0] + rectB.mLeft) &&
		    posA.data[0] <= (posB.data[0] + rectB.mRight) &&
		    posA.data[1] <= (posB.data[1] + rectB.mTop) &&
		    posA.data[1] >= (posB.data[1] + rectB.mBottom)))
		{
			float left = posB.data[0] + rectB.mLeft;
			float right = posB.data[0] + rectB.mRight;
			float top = posB.data[1] + rectB.mTop;
			float bottom = posB.data[1] + rectB.mBottom;
			
			
			// Center is inside the rect: push out along the closest edge.
			Contact contact = contactList.allocateNext();
			// Each axis keeps the signed offset to its nearer edge; with left 0, right 10 and
			// center x 3, the x part is -3.
			if (Math.abs(left - posA.data[0]) < Math.abs(right - posA.data[0]))
				contact.mNormalFromA.data[0] = (left - posA.data[0]); 
			else
				contact.mNormalFromA.data[0] = (right - posA.data[0]); 
			if (Math.abs(top - posA.data[1]) < Math.abs(bottom - posA.data[1]))
				contact.mNormalFromA.data[1] = (top - posA.data[1]); 
			else
				contact.mNormalFromA.data[1] = (bottom - posA.data[1]);
			
			// Only the smaller offset survives, so the push runs along one axis; for (-3, 2) x is
			// zeroed, giving (0, 2), and on a tie x is kept.
			if (Math.abs(contact.mNormalFromA.data[1]) < Math.abs(contact.mNormalFromA.data[0]))
				contact.mNormalFromA.data[0] = 0.0f;
			else
				contact.mNormalFromA.data[1] = 0.0f;
			// One component is now zero, so this is the distance from the center to the nearest
			// edge.
			contact.mPenetration = Math.abs(contact.mNormalFromA.data[0]) + Math.abs(contact.mNormalFromA.data[1]);
			
			contact.mNormalFromA.normalize();											
			// Before this flip the normal points from the center toward the nearest edge; it is
			// reversed when the circle came first.
			if (!bIsSecond)
				contact.mNormalFromA.negate();
			
			contact.mContactPointSet = true;
			contact.mContactPoint.set(posA);
			contact.mContactPoint.addScaled(contact.mNormalFromA, (circleA.mRadius - contact.mPenetration * 0.5f));
			
		}
		else
		{

			// Find closest point on rect.
			float closestPointX = MathUtils.clamp(posA.data[0], posB.data[0] + rectB.mLeft, posB.data[0] + rectB.mRight);
			float closestPointY = MathUtils.clamp(posA.data[1], posB.data[1] + rectB.mBottom, posB.data[1] + rectB.mTop);

			// The lerp result less the radius squared; a negative value is treated as overlap.
			float closestSq = ParcelUtils.lerp(posA.data[1], closestPointY, posA.data[1] - closestPointY,
							  (posA.data[0] - closestPointX) * (posA.data[0] - closestPointX)) -
							  circleA.mRadius * circleA.mRadius;
			
			if (closestSq < 0.0f)
			{
				// Adding the radius squared back recovers the lerp value; its square root is taken
				// only above 0.0001, so smaller values stay unrooted.
				float distance = closestSq + (circleA.mRadius * circleA.mRadius);
				if (distance > 0.0001f)
					distance = (float)Math.sqrt(distance);
				
				Contact contact = contactList.allocateNext();

				contact.mPenetration = circleA.mRadius - distance;
				
				// The normal runs from the closest rect point to the center, before the flip
				// below.
				contact.mNormalFromA.set(posA);
				contact.mNormalFromA.subtract(closestPointX, closestPointY, 0.0f);
				contact.mNormalFromA.normalize();
				
				if (!bIsSecond)
					contact.mNormalFromA.negate();
				
				contact.mContactPointSet = true;
				contact.mContactPoint.set(posA);
				contact.mContactPoint.addScaled(contact.mNormalFromA, (circleA.mRadius - contact.mPenetration * 0.5f));
				
			}
		}
	}
}
