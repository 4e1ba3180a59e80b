/*
 * Passes the generic engine factory its settings, among them the name "bulletimpact" and the
 * bulletimpact.vert and bulletimpact.frag shader files, plus a callback that builds each system.
 */
package effects;

import app.particles.BulletImpactSystem;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.particles.GenericParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemConstructor;

/**
 * Factory that creates the "bulletimpact" systems (BulletImpactSystem).
 */
public final class SmallParticleSystemFactory extends GenericParticleSystemFactory {

    public SmallParticleSystemFactory(EngineContext e, int numParticles) {
        super(e, new ParticleSystemConstructor() {
            @Override
            public ParticleSystem constructFromName(String typeName, int numParticles) {
                // typeName is ignored: whatever name is asked for, the callback returns a
                // BulletImpactSystem with the requested particle count.
                return new BulletImpactSystem(numParticles);
            }
        }, "bulletimpact", "particle_explosion", "bulletimpact", "bulletimpact.vert", "bulletimpact.frag", 10, numParticles, 0);
    }
}
