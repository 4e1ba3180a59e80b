/*
 * Concrete SteeringComponent with no state and an empty constructor.
 */
package se.braravo.android.engine.physics.behavior.old;

public class SteeringWander extends SteeringComponent {
	
	public SteeringWander() {
		
	}
}
