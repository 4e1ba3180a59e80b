package emitters;

import app.particles.ExhaustParticles;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

/**
 * Factory that creates the "rocketburn" systems (ExhaustParticles).
 */
public final class MediumParticleSystemFactory implements ParticleSystemFactory {
    public EngineContext engine;
    public int particleCount;

    public MediumParticleSystemFactory(EngineContext e, int numParticles) {
        engine = e;
        particleCount = numParticles;
    }

    @Override
    public ParticleSystem createSystem() {
        ExhaustParticles system = new ExhaustParticles(particleCount);
        Texture t = engine.mTextureManager.getTexture("particle_explosion");
        if (t == null) {
            return null;
        }
        Geometry2 geometry = new ParticleSystemGeometry(system,
                "rocketburn", "rocketburn.vert", "rocketburn.frag");
        geometry.addTexture(t);
        system.setGeometry(geometry);
        if (!engine.mGeometryManager.addPrivateGeometry(geometry)) {
            return null;
        }
        system.setRenderLayer(2);
        return system;
    }

    @Override
    public String getSystemName() {
        return "rocketburn";
    }
}
