/*
 * Builds blast wave particle systems for the engine. Each createSystem call makes a fresh
 * 250-particle BlastWaveSystem and binds it to a new geometry textured with particle_shield. It
 * registers that geometry with the engine's geometry manager and puts the system on render layer
 * 10.
 */
package app.particles;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

/**
 * Factory that creates Blast Wave Systems.
 *
 */
@SuppressWarnings("unused")
public final class BlastWaveFactory implements ParticleSystemFactory {
    public EngineContext engine;

    public BlastWaveFactory(EngineContext e) {
        engine = e;
    }

    @Override
    public ParticleSystem createSystem() {
        int particleCount = 250;
        BlastWaveSystem system = new BlastWaveSystem(particleCount);
        Texture t = engine.mTextureManager.getTexture("particle_shield");
        // A missing texture yields null instead of a system, so callers must check the result.
        if (t == null) {
            return null;
        }
        Geometry2 geometry = new ParticleSystemGeometry(system,
                "ballexplode", "ballexplode.vert", "ballexplode.frag");
        geometry.addTexture(t);
        system.setGeometry(geometry);
        // A geometry refused by the manager also gives null, even though setGeometry has already
        // linked it to the discarded system.
        if (!engine.mGeometryManager.addPrivateGeometry(geometry)) {
        	return null;
        }
        system.setRenderLayer(10);
        return system;
    }

    @Override
    public String getSystemName() {
        return "blastwave";
    }
}
