/*
 * Shockwave particles driven mostly by shaders. Each particle gets a random direction scaled by a
 * random length, a random third value and a constant 1.0, all generated once. Each frame advances
 * a time uniform. Past lifeTime, 3.6 seconds by default, the system marks itself destroyed and
 * calls an optional expiry listener. Setters adjust radius, initial blend, color fade times and
 * transparency, and reset restores every uniform to its default and drops the listener.
 */
package app.particles;

import java.util.Random;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.particles.ParticleKeeper;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.Uniform;

@SuppressWarnings("unused")
public final class ShockwaveSystem extends ParticleSystem {

    public int particleCount;
    public double lifeTime = 3.6;
    // Uniforms
    public Uniform.Uniform1f timeUniform = new Uniform.Uniform1f("uTime");
    public Uniform.Uniform1f radiusUniform = new Uniform.Uniform1f("uRadius", 100.0f);
    public Uniform.Uniform3f initialBlendUniform = new Uniform.Uniform3f("uInitialBlend", 1.0f, 0.9f, 0.7f);
    public Uniform.Uniform4f colorFadeUniform = new Uniform.Uniform4f("uColorFadeTime", 3.5f, 2.5f, 1.5f, 3.5f);
    public Uniform.Uniform3f transparencyUniform = new Uniform.Uniform3f("uTransparencyTime", 1.5f, 1.5f, 1.0f);

    /**
     * Constructs a new ShockwaveSystem with the given amount of particles.
     * @param numParticles  the particle count
     */
    public ShockwaveSystem(int numParticles) {
        particleCount = numParticles;
    }


    @Override
    public void setupUniforms(ParticleKeeper uniforms) {
        uniforms.putUniform(timeUniform);
        uniforms.putUniform(radiusUniform);
        uniforms.putUniform(initialBlendUniform);
        uniforms.putUniform(colorFadeUniform);
        uniforms.putUniform(transparencyUniform);
    }

    @Override
    public void setupAttributes(ParticleKeeper attributes) {
        Random rnd = new Random();
        // The first random value is discarded
        rnd.nextFloat();

        int rsxTimes4 = particleCount * 4;

        float[] particleProperties = new float[rsxTimes4];

        for (int i = 0; i < particleCount; i++) {
            float rndAngleX = rnd.nextFloat() - 0.5f;
            float rndAngleY = rnd.nextFloat() - 0.5f;
            // len first holds the squared length; the root is taken only above 0.00001, so
            // ordinary vectors end up with unit length after the division.
            float len = rndAngleX * rndAngleX + rndAngleY * rndAngleY;
            if (len > 0.00001d) {
                len = (float)Math.sqrt(len);
            }
            rndAngleX /= len;
            rndAngleY /= len;
            // Scaling the unit direction by a factor in [0, 1) places each particle anywhere from
            // the centre to the rim. For example, direction (0.6, 0.8) with factor 0.5 gives (0.3,
            // 0.4).
            float rndFactor = rnd.nextFloat();
            particleProperties[i*4] = rndAngleX * rndFactor;
            particleProperties[i*4+1] = rndAngleY * rndFactor;
            // The third value falls in [0, 0.5); the fourth is a constant 1.0.
            particleProperties[i*4+2] = rnd.nextFloat() * 0.5f;
            particleProperties[i*4+3] = 1.0f;
        }
        attributes.putAttribute("aParticle", 4, 0, particleProperties);
    }

    public ExpiryListener listener = null;

    @Override
    public void onUpdate(double deltaTime) {
        timeUniform.mValue += deltaTime;
        if (timeUniform.mValue > lifeTime) {
            // setDestroyed runs before the listener call, so the listener sees the system already
            // flagged.
            setDestroyed(true);
            if (listener != null) {
            	listener.onExpired();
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
        lifeTime = 3.6;
        timeUniform.mValue = 0.0f;
        radiusUniform.mValue = 100.0f;
        initialBlendUniform.set(1.0f, 0.9f, 0.7f);
        colorFadeUniform.set(3.5f, 2.5f, 1.5f, 3.5f);
        transparencyUniform.set(1.5f, 1.5f, 1.0f);
        // Because the listener is dropped, a reused system needs its listener assigned again after
        // each reset.
        listener = null;
    }

    @Override
    public void setRadius(float radius) {
        // Non-positive radii are ignored. The stored value is half the argument, so setRadius(300)
        // sets uRadius to 150.
        if (radius > 0.0d) {
            radiusUniform.mValue = radius * 0.5f;
        }
    }

    public void setInitialBlend(float r, float g, float b) {
        initialBlendUniform.set(r, g, b);
    }

    /**
     * Set the color fading times for the shockwave. The first two of the four times are given,
     * the last two are set to 0.6 and 2.0 (the defaults are 3.5, 2.5, 1.5 and 3.5).
     * @param whiteTime    the first fade time
     * @param yellowTime   the second fade time
     */
    public void setColorFadeTime(float whiteTime, float yellowTime) {
        colorFadeUniform.set(whiteTime, yellowTime, 0.6f, 2.0f);
    }

    public void resetTransparency() {
        // Sets 1.0, 0.5, 1.0 rather than the 1.5, 1.5, 1.0 default, which reset brings back.
        transparencyUniform.set(1.0f, 0.5f, 1.0f);
    }

    public interface ExpiryListener {
        void onExpired();
    }
}
