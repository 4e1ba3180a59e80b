/*
 * Trail particles that live only while emitting is kept going. Per-particle data is generated
 * once, a time uniform advances each frame, and the system destroys itself when time passes
 * destroyTime. continueEmitting sets destroyTime one second past the current time, so it must keep
 * being called for the trail to survive. stopEmitting sets it a second in the past, so the next
 * update destroys the system. reset restores the timing, color and power factor uniforms to their
 * initial values.
 */
package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

@SuppressWarnings("unused")
public final class BulletTrailSystem extends ParticleSystem {

	/**
	 * Starts at 0 until reset or continueEmitting sets it, so an update with a positive step
	 * before either destroys the system at once.
	 */
	public double destroyTime;
    public int particleCount;
    
    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime", 0.0f);
    public Uniform.Uniform3f timeSpansUniform = new Uniform.Uniform3f("uTimeSpans", 0.15f, 0.05f, 0.25f);
    public Uniform.Uniform1f cycleTimeUniform = new Uniform.Uniform1f("uCycleTime", 0.4f);
    public Uniform.Uniform4f colorUniform = new Uniform.Uniform4f("uColor", 1.0f, 0.1f, 0.1f, 1.0f);
    public Uniform.Uniform2f powerFactorsUniform = new Uniform.Uniform2f("uPowerFactors", 1.0f, 1.0f);

    /**
     * Constructs a new BulletTrailSystem with the given amount of particles.
     * @param numParticles  the particle count
     */
    public BulletTrailSystem(int numParticles) {
        particleCount = numParticles;
    }


    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
        uniforms.putUniform(timeSpansUniform);
        uniforms.putUniform(cycleTimeUniform);
        uniforms.putUniform(colorUniform);
        uniforms.putUniform(powerFactorsUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();

        int rsxTimes4 = particleCount * 4;

        float[] particleProperties = new float[rsxTimes4];
        int trailLength = 30;
        // This local 0.4 matches cycleTimeUniform's initial value but is separate from it, so
        // changing the uniform does not respace the particles.
        float cycleTime = 0.4f;
        // Fourth values are spread evenly over one cycle. With 40 particles each is 0.01 after the
        // previous, running from 0 to 0.39.
        float timeInCycleIncrement = cycleTime / particleCount;

        for (int i = 0; i < particleCount; i++) {
            // vX and vY each fall in [-15, 15) for a trail length of 30, and the third value is a
            // fixed -150.
            float vX = (rnd.nextFloat() - 0.5f) * trailLength;
            float vY = (rnd.nextFloat() - 0.5f) * trailLength;
            particleProperties[i*4] = vX;
            particleProperties[i*4+1] = vY;
            particleProperties[i*4+2] = -150.0f;
            particleProperties[i*4+3] = timeInCycleIncrement * i;
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        if (timeUniform.mValue > destroyTime) {
            setDestroyed(true);
        }
    }

    @Override
    public void handleMessage(Message event) {
        // Ignored
    }

    @Override
    public String getTypeName() {
        return "BulletTrailEffect";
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
        destroyTime = timeUniform.mValue + 1.0;
    }

    @Override
    public void stopEmitting() {
    	destroyTime = timeUniform.mValue - 1.0;
    }

    @Override
    public void reset() {
        timeUniform.mValue = 0.0f;
        timeSpansUniform.set(0.15f, 0.05f, 0.25f);
        // reset gives a five-second lifetime unless continueEmitting or stopEmitting later moves
        // it.
        destroyTime = 5.0;
        cycleTimeUniform.mValue = 0.4f;
        colorUniform.set(1.0f, 0.1f, 0.1f, 1.0f);
        powerFactorsUniform.set(1.0f, 1.0f);
    }

    public void setPowerFactor(int index, float value) {
        // index selects which component of powerFactorsUniform is overwritten; reset restores both
        // to 1.0.
        powerFactorsUniform.mValues[index] = value;
    }

}
