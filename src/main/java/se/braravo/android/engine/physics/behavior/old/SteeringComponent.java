/*
 * Empty abstract Serializable base type, extended here by SteeringWander.
 */
package se.braravo.android.engine.physics.behavior.old;

import java.io.Serializable;

public abstract class SteeringComponent implements Serializable {
	private static final long serialVersionUID = 1L;

}
