package effects;

import app.particles.BulletImpactSystem;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

/**
 * Factory that creates the "bulletimpact" systems (BulletImpactSystem).
 */
public final class SmallParticleSystemFactory implements ParticleSystemFactory {
    public EngineContext engine;
    public int particleCount;

    public SmallParticleSystemFactory(EngineContext e, int numParticles) {
        engine = e;
        particleCount = numParticles;
    }

    @Override
    public ParticleSystem createSystem() {
        BulletImpactSystem system = new BulletImpactSystem(particleCount);
        Texture t = engine.mTextureManager.getTexture("particle_explosion");
        if (t == null) {
            return null;
        }
        Geometry2 geometry = new ParticleSystemGeometry(system,
                "bulletimpact", "bulletimpact.vert", "bulletimpact.frag");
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
        return "bulletimpact";
    }
}
