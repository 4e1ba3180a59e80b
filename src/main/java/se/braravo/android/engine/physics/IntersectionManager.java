package se.braravo.android.engine.physics;

import java.util.HashMap;

import se.braravo.android.engine.physics.collision2d.AARect;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.physics.collision2d.Line2D;
import se.braravo.android.engine.physics.collision2d.algorithms.AARect_AARect;
import se.braravo.android.engine.physics.collision2d.algorithms.AARect_Line2D;
import se.braravo.android.engine.physics.collision2d.algorithms.Circle_AARect;
import se.braravo.android.engine.physics.collision2d.algorithms.Circle_Circle;
import se.braravo.android.engine.physics.collision2d.algorithms.Circle_Line2D;

/**
 * Square table of algorithms indexed by collider type tags. Tags follow registration order, so
 * here Circle is 0, AARect is 1 and Line2D is 2.
 */
public class IntersectionManager {
	private IntersectionAlgorithm[][] mMatrix = new IntersectionAlgorithm[0][0];
	private HashMap<Class<? extends Collider>, Integer> mColliderTypeMap = new HashMap<Class<? extends Collider>, Integer>();
	private int mRegisteredColliderTypes = 0;
	
	/**
	 * Constructor does not take any parameters. This class creates and handles the 
	 * 	resizing of an array. 
	 *  
	 */
	public IntersectionManager() {
		// Register default collider types here
		registerColliderType(Circle.class);
		registerColliderType(AARect.class);
		registerColliderType(Line2D.class);
		
		// Register default intersection algorithms here
		registerAlgorithm(new AARect_AARect());
		// Collider types must be registered before algorithms, because registerAlgorithm ignores
		// any algorithm whose types are not yet in the map.
		registerAlgorithm(new AARect_Line2D());
		registerAlgorithm(new Circle_Circle());
		registerAlgorithm(new Circle_AARect());
		registerAlgorithm(new Circle_Line2D());
	}
	
	private void resizeTable(int lastIndex) {
		if (mMatrix.length <= lastIndex) {
			// Grows to a (lastIndex+1) square and copies the old cells, e.g. a fourth type turns
			// the 3x3 table into a 4x4 one.
			IntersectionAlgorithm[][] temp = new IntersectionAlgorithm[lastIndex+1][lastIndex+1];
			for (int i = 0; i < mMatrix.length; ++i) {
				for (int j = 0; j < mMatrix[i].length; ++j) {
					temp[i][j] = mMatrix[i][j];
				}
			}
			mMatrix = temp;
		}
	}
	
	/** Performs intersection test, copies information into contact list provided */
	public void intersectionUpdate(Collider coli1, Collider coli2, ContactList contactList) {
		int c1Tag = coli1.getIntersectionColliderType();
		int c2Tag = coli2.getIntersectionColliderType();
		
		int numTypes = mMatrix.length;
		
		// A tag outside the table is skipped, and no contacts are added for it.
		if (c1Tag >= 0 && c1Tag < numTypes && c2Tag >= 0 && c2Tag < numTypes) {
			if (mMatrix[c1Tag][c2Tag] != null) {
				// The same algorithm also sits in the mirrored cell, so it can receive its
				// colliders in either argument order.
				mMatrix[c1Tag][c2Tag].intersectionTest(coli1, coli2, contactList);
			}
		}
	}
	
	/**
	 * Registers an intersection algorithm to the manager. This method will associate 
	 *  the pair of collider types with the intersection algorithm that takes them as 
	 *  parameters. 
	 * @param intersectionAlgorithm the intersection algorithm to register
	 */
	public void registerAlgorithm(IntersectionAlgorithm intersectionAlgorithm) {
		Class<? extends Collider> coli1 = intersectionAlgorithm.getClassTypeA();
		Class<? extends Collider> coli2 = intersectionAlgorithm.getClassTypeB();
		
		// An algorithm is ignored if either type is unregistered. A later algorithm for the same
		// pair replaces the earlier one in both cells.
		if (mColliderTypeMap.containsKey(coli1) && mColliderTypeMap.containsKey(coli2)) {
			int i = mColliderTypeMap.get(coli1);
			int j = mColliderTypeMap.get(coli2);
			
			mMatrix[i][j] = intersectionAlgorithm;
			
			if (i != j) {
				mMatrix[j][i] = intersectionAlgorithm;
			}
		}
	}
	
	/**
	 * Used to register a new collider type. This will make room in the collider matrix 
	 *  and associate the given class a value. Nothing happens if the collider type is 
	 *  already registered.
	 * @param colliderType the class type of the collider
	 */
	public void registerColliderType(Class<? extends Collider> colliderType) {
		if (!mColliderTypeMap.containsKey(colliderType)) {
			// Add to map
			mColliderTypeMap.put(colliderType, mRegisteredColliderTypes);
			
			// Resize the table
			++mRegisteredColliderTypes;
			resizeTable(mRegisteredColliderTypes-1);
		}
	}

	/**
	 * This method assigns the given collider an integer tag which is used to associate the 
	 * 	two colliders for the intersection detection step.
	 *  
	 * @param colli the collider to tag
	 * @return true if the collider was registered, otherwise false
	 */
	public boolean tagCollider(Collider colli) {
		// The lookup uses the exact runtime class, so a subclass of a registered type gets no tag.
		if (mColliderTypeMap.containsKey(colli.getClass())) {
			colli.setIntersectionColliderTag(mColliderTypeMap.get(colli.getClass()));
			return true;
		}
		
		return false;
	}
}
