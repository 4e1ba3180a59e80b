/*
 * Produces instances of one named system type; createSystem may return null.
 */
package se.braravo.android.engine.particles;

public interface ParticleSystemFactory {
	public ParticleSystem createSystem();
	public String getSystemName();
}
