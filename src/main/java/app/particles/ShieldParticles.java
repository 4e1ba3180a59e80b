package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

/**
 * Particle system for a shield: particles stream out to the shield radius for as long as the
 * shield is up.
 */
public final class ShieldParticles extends ParticleSystem {

    public int particleCount;

    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");

    /**
     * Constructs a new ShieldParticles with the given amount of particles.
     * @param numParticles  the particle count
     */
    public ShieldParticles(int numParticles) {
        particleCount = numParticles;
    }

    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        // Per particle: a unit direction and a phase in [0, 1). setRadius scales the directions.
        float[] particleProperties = new float[particleCount * 4];
        for (int i = 0; i < particleCount; i++) {
            float angle = rnd.nextFloat() * 2.0f * (float) Math.PI;
            particleProperties[i*4] = (float) Math.cos(angle);
            particleProperties[i*4+1] = (float) Math.sin(angle);
            particleProperties[i*4+3] = rnd.nextFloat();
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
    }

    @Override
    public void handleMessage(Message event) {
        // Ignored
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public void initializeBeforeAddingToScene() {
        // Ignored
    }

    @Override
    public int getNumParticles() {
        return particleCount;
    }

    @Override
    public void continueEmitting() {
        // Ignored
    }

    @Override
    public void stopEmitting() {
        // Ignored
    }

    @Override
    public void reset() {
        timeUniform.mValue = 0.0f;
    }

    @Override
    public void setRadius(float radius) {
        // The unit directions reach the radius through the node's geometry scaling.
        mApplyGeometryScaling = true;
        mGeometryScale[0] = radius;
        mGeometryScale[1] = radius;
    }
}
