package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

/**
 * Particle system for the exhaust flame behind a ship. It burns while visible.
 */
public final class ExhaustParticles extends ParticleSystem {

    public int particleCount;

    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");

    /**
     * Constructs a new ExhaustParticles with the given amount of particles.
     * @param numParticles  the particle count
     */
    public ExhaustParticles(int numParticles) {
        particleCount = numParticles;
    }

    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        // Per particle: an end offset behind the ship (x in [-10, 10), y in [-100, -40)) and a
        // phase in [0, 1).
        float[] particleProperties = new float[particleCount * 4];
        for (int i = 0; i < particleCount; i++) {
            particleProperties[i*4] = (rnd.nextFloat() - 0.5f) * 20.0f;
            particleProperties[i*4+1] = -40.0f - rnd.nextFloat() * 60.0f;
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
}
