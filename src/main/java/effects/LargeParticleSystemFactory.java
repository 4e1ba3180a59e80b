/*
 * Passes the generic engine factory its settings, among them the name "explosion" and the
 * shockwave.vert and shockwave.frag shader files, plus a callback that builds each system.
 */
package effects;

import app.particles.ShockwaveSystem;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.particles.GenericParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemConstructor;

/**
 * Factory that creates the "explosion" systems (ShockwaveSystem).
 */
public final class LargeParticleSystemFactory extends GenericParticleSystemFactory {

    public LargeParticleSystemFactory(EngineContext e, int numParticles) {
        super(e, new ParticleSystemConstructor() {
            @Override
            public ParticleSystem constructFromName(String typeName, int numParticles) {
                // typeName is ignored: whatever name is asked for, the callback returns a
                // ShockwaveSystem with the requested particle count.
                return new ShockwaveSystem(numParticles);
            }
        }, "explosion", "particle_explosion", "shockwave", "shockwave.vert", "shockwave.frag", 10, numParticles, 0);
    }
}
