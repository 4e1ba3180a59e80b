package effects;

import app.particles.ShockwaveSystem;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

/**
 * Factory that creates the "explosion" systems (ShockwaveSystem).
 */
public final class LargeParticleSystemFactory implements ParticleSystemFactory {
    public EngineContext engine;
    public int particleCount;

    public LargeParticleSystemFactory(EngineContext e, int numParticles) {
        engine = e;
        particleCount = numParticles;
    }

    @Override
    public ParticleSystem createSystem() {
        ShockwaveSystem system = new ShockwaveSystem(particleCount);
        Texture t = engine.mTextureManager.getTexture("particle_explosion");
        if (t == null) {
            return null;
        }
        Geometry2 geometry = new ParticleSystemGeometry(system,
                "shockwave", "shockwave.vert", "shockwave.frag");
        geometry.addTexture(t);
        system.setGeometry(geometry);
        if (!engine.mGeometryManager.addPrivateGeometry(geometry)) {
            return null;
        }
        system.setRenderLayer(10);
        return system;
    }

    @Override
    public String getSystemName() {
        return "explosion";
    }
}
