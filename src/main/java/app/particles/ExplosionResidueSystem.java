/*
 * Particles for residue left after an explosion. Four random floats per particle are generated
 * once, and each frame only advances a time uniform. When that time exceeds lifeTime, 40 seconds
 * by default, the system marks itself destroyed. The color, alpha decay, expansion speed and phase
 * time uniforms are sent to the shader but not changed here. reset restores only time and
 * lifeTime.
 */
package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

/**
 * Particle system for the residue left after an explosion.
 */
@SuppressWarnings("unused")
public final class ExplosionResidueSystem extends ParticleSystem {

    public int particleCount;
    /**
     * Public and set back to 40 by reset, so a caller wanting another lifetime must set it again
     * after each reset.
     */
    public double lifeTime = 40.0;
    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");
    public Uniform.Uniform3f colorUniform = new Uniform.Uniform3f("uColor", 1.0f, 1.0f, 1.0f);
    public Uniform.Uniform1f alphaDecayUniform = new Uniform.Uniform1f("uAlphaDecay", 0.03f);
    public Uniform.Uniform2f expansionSpeedUniform = new Uniform.Uniform2f("uExpansionSpeed", 10.0f, 1.0f);
    public Uniform.Uniform1f phaseTimeUniform = new Uniform.Uniform1f("uPhaseTime", 1.0f);


    /**
     * Constructs a new ExplosionResidueSystem with the given amount of particles.
     * @param numParticles  the particle count
     */
    public ExplosionResidueSystem(int numParticles) {
        particleCount = numParticles;
    }


    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
        uniforms.putUniform(colorUniform);
        uniforms.putUniform(alphaDecayUniform);
        uniforms.putUniform(expansionSpeedUniform);
        uniforms.putUniform(phaseTimeUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        int rsxTimes4 = particleCount * 4;

        float[] particleProperties = new float[rsxTimes4];

        // Each particle gets a random angle in [0, 2π), two expansion speeds each in [1, 11) and a
        // phase in [0, 1).
        for (int i = 0; i < particleCount; i++) {
            float rndAngle = rnd.nextFloat() * 2.0f * (float) Math.PI;
            float expansionSpeed0 = (10.0f * rnd.nextFloat()) + 1.0f;
            float expansionSpeed1 = (10.0f * rnd.nextFloat()) + 1.0f;
            float particlePhase = rnd.nextFloat();
            particleProperties[i*4] = rndAngle;
            particleProperties[i*4+1]= expansionSpeed0;
            particleProperties[i*4+2]= expansionSpeed1;
            particleProperties[i*4+3]= particlePhase;
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        // The comparison is strict. With the 40 default and 0.5 s steps, the system is destroyed
        // when time reaches 40.5, not 40.
        if (timeUniform.mValue > lifeTime) {
            setDestroyed(true);
        }
    }

    @Override
    public void handleMessage(Message event) {
        // Ignored
    }

    @Override
    public String getTypeName() {
        return "ExplosionResidueEffect";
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
        lifeTime = 40.0;
    }
}
