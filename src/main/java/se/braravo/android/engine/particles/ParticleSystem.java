/*
 * Base type for pooled particle systems: a scene node whose subclasses report their particle
 * count, hand uniforms and attributes to a ParticleKeeper, and support reset plus starting and
 * stopping emission.
 */
package se.braravo.android.engine.particles;

import se.braravo.android.engine.scene.SceneNode;

public abstract class ParticleSystem extends SceneNode {

	////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////
	public ParticleSystem() {
		super(false);
	}
	
	////////////////////////////////////////////
	// Abstraction
	////////////////////////////////////////////
	public abstract void setupUniforms(ParticleKeeper keeper);
	public abstract void setupAttributes(ParticleKeeper keeper);
	public abstract int getNumParticles();
	public abstract void reset();
	public abstract void continueEmitting();
	public abstract void stopEmitting();
	
	////////////////////////////////////////////
	// Inheritance
	////////////////////////////////////////////
	public void setRadius(float radius) {}
	/**
	 * Optional hooks whose base versions do nothing, so a subclass overrides only those it uses.
	 */
	public void setBaseColor(float[] rgb) {}

}
