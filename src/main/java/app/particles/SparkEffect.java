package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

/**
 * Particle system for the sparks of a hit on a shield. The caller sets the rotation and the
 * velocity (direction times speed).
 */
public final class SparkEffect extends ParticleSystem {

    public int particleCount;
    public float speed = 100.0f;

    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");
    public Uniform.Uniform2f velocity = new Uniform.Uniform2f("uVelocity");

    /**
     * Constructs a new SparkEffect with the given amount of particles.
     * @param numParticles  the particle count
     */
    public SparkEffect(int numParticles) {
        particleCount = numParticles;
    }

    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
        uniforms.putUniform(velocity);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        // Per particle: an end offset in a cone of ±60 degrees around +y, 20 to 80 units out. All
        // phases are 0, so the sparks fly out together.
        float[] particleProperties = new float[particleCount * 4];
        for (int i = 0; i < particleCount; i++) {
            float angle = (rnd.nextFloat() - 0.5f) * 2.0f * (float) Math.PI / 3.0f;
            float length = rnd.nextFloat() * 60.0f + 20.0f;
            particleProperties[i*4] = (float) Math.sin(angle) * length;
            particleProperties[i*4+1] = (float) Math.cos(angle) * length;
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        if (timeUniform.mValue > 0.5f) {
            setDestroyed(true);
        }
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
        velocity.set(0.0f, 0.0f);
    }
}
