/*
 * Reports Line2D from both class getters; its test only casts both arguments to Line2D and adds no
 * contact, and a failed cast is caught and ignored.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.IntersectionAlgorithm;
import se.braravo.android.engine.physics.collision2d.Line2D;

public class Line2D_Line2D implements IntersectionAlgorithm
{
	@Override
	public Class<? extends Collider> getClassTypeA()
	{
		return Line2D.class;	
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
			Line2D lineA = (Line2D)a;
			Line2D lineB = (Line2D)b;
		} catch (Exception e)
		{
			return;
		}
	}
}
