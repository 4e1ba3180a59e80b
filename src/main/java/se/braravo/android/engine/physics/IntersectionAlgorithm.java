package se.braravo.android.engine.physics;

/**
 * Any class that is to be used as an intersection algorithm must implement 
 * this interface.
 */
public interface IntersectionAlgorithm {
	/** Intersection algorithm must provide the class type of 
	 * collider A that it is using */
	public Class<? extends Collider> getClassTypeA();
	
	/** Intersection algorithm must provide the class type of 
	 * collider B that it is using */
	public Class<? extends Collider> getClassTypeB();
	
	/** The intersection test for the particular algorithm */
	public void intersectionTest(Collider coli1, Collider coli2, ContactList contactList);
}
