/*
 * Builds explosion residue particle systems. Each createSystem call makes a 30-particle
 * ExplosionResidueSystem and binds it to a new particle_brick geometry registered as private with
 * the engine. The system is placed on render layer 2.
 */
package app.particles;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

@SuppressWarnings("unused")
public final class ExplosionResidueFactory implements ParticleSystemFactory {
    public EngineContext engine;

    public ExplosionResidueFactory(EngineContext e) {
        engine = e;
    }

    @Override
    public ParticleSystem createSystem() {
        ExplosionResidueSystem system = new ExplosionResidueSystem(30);
        Texture t = engine.mTextureManager.getTexture("particle_brick");
        // Null is returned when the texture is not loaded or the geometry manager rejects the
        // geometry, so callers must handle a null system.
        if (t == null) {
            return null;
        }
        Geometry2 geometry = new ParticleSystemGeometry(system,
                "explosion_residue", "explosionresidue.vert", "explosionresidue.frag");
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
        return "explosion_residue";
    }
}
