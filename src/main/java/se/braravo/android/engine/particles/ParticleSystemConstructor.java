/*
 * Callback that maps a type name and particle count to a new system, or to null.
 */
package se.braravo.android.engine.particles;

public interface ParticleSystemConstructor {
	public ParticleSystem constructFromName(String typeName, int numParticles);
}
