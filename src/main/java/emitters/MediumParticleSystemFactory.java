/*
 * Passes the generic engine factory its settings, among them the name "rocketburn" and the
 * rocketburn.vert and rocketburn.frag shader files, plus a callback that builds each system.
 */
package emitters;

import app.particles.ExhaustParticles;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.particles.GenericParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemConstructor;

/**
 * Factory that creates the "rocketburn" systems (ExhaustParticles).
 */
public final class MediumParticleSystemFactory extends GenericParticleSystemFactory {

    public MediumParticleSystemFactory(EngineContext e, int numParticles) {
        super(e, new ParticleSystemConstructor() {
            @Override
            public ParticleSystem constructFromName(String typeName, int numParticles) {
                // typeName is ignored: whatever name is asked for, the callback returns an
                // ExhaustParticles with the requested particle count.
                return new ExhaustParticles(numParticles);
            }
        }, "rocketburn", "particle_explosion", "rocketburn", "rocketburn.vert", "rocketburn.frag", 2, numParticles, 0);
    }
}
