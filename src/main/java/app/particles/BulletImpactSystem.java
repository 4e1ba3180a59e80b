/*
 * Bullet impact particles. One four-float attribute per particle is generated once. Each frame
 * advances a time uniform and an offset uniform, which moves by a vertical speed that falls by 400
 * units per second each second. The system destroys itself once time exceeds 0.6. reset zeroes
 * time, offset and speed so the same system can be reused.
 */
package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

/**
 * Particle system for the bullet impact effect.
 */
@SuppressWarnings("unused")
public final class BulletImpactSystem extends ParticleSystem {

    public int particleCount;
    
    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");
    public Uniform.Uniform1f offsetUniform = new Uniform.Uniform1f("gOffset", 0.0f);
    /**
     * Starts at zero and only decreases, so the offset only moves in the negative direction; the
     * speed itself is not sent to the shader.
     */
    public float verticalSpeed;

    /**
     * Constructs a new BulletImpactSystem with the given amount of particles.
     * @param numParticles  the particle count
     */
    public BulletImpactSystem(int numParticles) {
        particleCount = numParticles;
    }


    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
        uniforms.putUniform(offsetUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        float verticalSize = 600.0f;
        float horizontalMaxSize = 400.0f;
        // The first random value is discarded
        rnd.nextFloat();

        int rsxTimes4 = particleCount * 4;

        float[] particleProperties = new float[rsxTimes4];
        for (int i = 0; i < particleCount; i++) {
            // The factor lies in [0.03, 0.5), so the horizontal distance is in [12, 200) before
            // the sign flip and is never zero.
            float rndFactorX = rnd.nextFloat() * 0.47f + 0.03f;
            particleProperties[i*4] = rndFactorX * horizontalMaxSize;
            if (rnd.nextBoolean()) {
                // 50 / 50 chance of being on either the left or the right side
                particleProperties[i*4] = -particleProperties[i*4];
            }
            // Vertical distance is 600 times a factor in [0.3, 1.0), so it falls in [180, 600).
            float rndFactorY = rnd.nextFloat() * 0.7f + 0.3f;
            particleProperties[i*4+1] = rndFactorY * verticalSize;
            particleProperties[i*4+2] = rnd.nextFloat() * 0.5f + 0.5f;
            // The third value, in [0.5, 1.0), is given the same sign as the horizontal distance,
            // so left-side particles get a negative one.
            if (particleProperties[i*4] < 0) {
                particleProperties[i*4+2] = -particleProperties[i*4+2];
            }
            // The fourth value falls in [10, 20).
            particleProperties[i*4+3] = rnd.nextFloat() * 10.0f + 10.0f;
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        verticalSpeed -= 400.0 * deltaTime;
        // Speed is updated before the offset. For a 0.1 s step from rest, speed becomes -40 and
        // the offset moves by -4.
        offsetUniform.mValue += verticalSpeed * deltaTime;
        if (timeUniform.mValue > 0.6d) {
            setDestroyed(true);
        }
    }

    @Override
    public void handleMessage(Message event) {
        // Ignored
    }

    @Override
    public String getTypeName() {
        return "BulletImpactEffect";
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
        offsetUniform.mValue = 0.0f;
        verticalSpeed = 0.0f;
    }

}
