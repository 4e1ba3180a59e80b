/*
 * Factory for the "sparks" particle system. Each createSystem builds a SparkEffect of
 * particleCount particles and gives it a geometry with the sparks shaders and the particle_brick
 * texture. It then registers that geometry with the engine and places the system on render layer
 * 10. It returns null when the texture is not loaded or registration fails, so callers must handle
 * a null system.
 */
package elvonex;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

import app.particles.SparkEffect;

public final class SparksSystemFactory implements ParticleSystemFactory
{
    /**
     * Stored as Object and cast to EngineContext at each use, so it must hold an EngineContext.
     */
    public Object engine;
    public int particleCount;

    public SparksSystemFactory(EngineContext engine)
    {
        this.engine = engine;
        // Default size passed to each new SparkEffect; changing the field before createSystem
        // changes the count.
        this.particleCount = 30;
    }


    @Override
    public ParticleSystem createSystem()
    {
        SparkEffect system = new SparkEffect(particleCount);
        Geometry2 geometry;

        Texture particleTexture = ((EngineContext)engine).mTextureManager.getTexture("particle_brick");
        if (particleTexture != null) {
            geometry = new ParticleSystemGeometry(system, "sparks", "sparkseffect.vert", "sparkseffect.frag");
            geometry.addTexture(particleTexture);
            system.setGeometry(geometry);
            // When addPrivateGeometry returns false, the system already built is discarded.
            if (((EngineContext)engine).mGeometryManager.addPrivateGeometry(geometry)) {
                system.setRenderLayer(10);
                return system;
            }
        }

        return null;
    }


    @Override
    public String getSystemName()
    {
        // Matches the geometry name given in createSystem.
        return "sparks";
    }

}
