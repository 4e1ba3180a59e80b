/*
 * Blast wave particle system whose motion is left to the shaders. The CPU side fills one
 * four-float attribute per particle once, then advances a single time uniform each frame. Once
 * that time passes 1.6 it notifies an optional listener, and past 5.0 it marks itself destroyed.
 * reset puts the time back to zero but leaves the listener field as it is.
 */
package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

@SuppressWarnings("unused")
public final class BlastWaveSystem extends ParticleSystem {

    public int particleCount;
    
    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");


    /**
     * Constructs a new BlastWaveSystem with the given amount of particles.
     * @param numParticles  the particle count
     */
    public BlastWaveSystem(int numParticles) {
        particleCount = numParticles;
    }


    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        // scale stays zero, so the random wedgeOffset has no effect. Each particle's last two
        // values are then the cosine and sine of i * wedgeAngle alone, spacing particles evenly
        // around the circle. With 250 particles that is a step of about 0.0251 radians.
        float scale = 0.0f;

        int rsxTimes4 = particleCount * 4;

        float[] particleProperties = new float[rsxTimes4];
        float wedgeOffset = rnd.nextFloat();
        float wedgeAngle = 2 * (float) Math.PI / particleCount;

        // Each particle gets a random angle in [0, 2π), a random speed in [50, 350) and a unit
        // direction from its evenly spaced wedge.
        for (int i = 0; i < particleCount; i++) {
            float angle = rnd.nextFloat() * (float) Math.PI * 2.0f;
            float speed = rnd.nextFloat()*300.0f + 50.0f;
            particleProperties[i*4] = angle;
            particleProperties[i*4+1] = speed;
            particleProperties[i*4+2] = (float)Math.cos(i * wedgeAngle + wedgeOffset * scale);
            particleProperties[i*4+3] = (float)Math.sin(i * wedgeAngle + wedgeOffset * scale);
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    public BlastWaveListener listener;

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        if (timeUniform.mValue > 1.6f) {
            // The listener is notified only once
            if (listener != null) {
            	listener.onShieldDeployed();
            }
            // Nulling the field here means every frame after the first one past 1.6 finds no
            // listener.
            listener = null;
            // This check sits inside the 1.6 branch, which is harmless because any time above 5.0
            // is also above 1.6.
            if (timeUniform.mValue > 5.0f) {
                setDestroyed(true);
            }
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
    }

    public interface BlastWaveListener {
        void onShieldDeployed();
    }
}
