/*
 * Builds a bullet-trail particle system from the engine's texture and geometry managers. The same
 * object also forwards URLs and errors for its other role. createSystem returns null when the
 * particle_shield texture is missing or the geometry manager rejects the geometry, so callers must
 * handle a null system. Values passed to accept are sent as URLs with systemId as the id, and
 * errors are sent to the global error reporter under a fixed label.
 */
package app.core2;

import app.particles.BulletTrailSystem;
import app.runtime.GlobalContext;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemFactory;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.textures.Texture;

// The context is an EngineContext when used as a particle factory and a UrlPinger when used as a callback.
public final class ParticleSystemProvider implements Disposer, ParticleSystemFactory {
    public Object context;
    public int systemId;

    public ParticleSystemProvider(Object context, int systemId) {
        this.context = context;
        this.systemId = systemId;
    }

    @Override
    public final ParticleSystem createSystem() {
        // The system is created before the texture lookup, so a failed lookup discards it and null
        // is returned.
        BulletTrailSystem system = new BulletTrailSystem(this.systemId);
        Texture bulletTrailTexture = ((EngineContext) this.context).mTextureManager.getTexture("particle_shield");
        if (bulletTrailTexture != null) {
            Geometry2 geometry
                    = new ParticleSystemGeometry(
                    system, "bullettrail", "bullettrail.vert",
                    "bullettrail.frag");

            geometry.addTexture(bulletTrailTexture);
            system.setGeometry(geometry);
            // The render layer is set only after the geometry manager accepts the private
            // geometry. If it is rejected, the built system is dropped and null is returned.
            if (((EngineContext) this.context).mGeometryManager.addPrivateGeometry(geometry)) {
                system
                        .setRenderLayer(5);
                return system;
            }
        }
        return null;
    }

    @Override
    public final String getSystemName() {
        return "bullettrail";
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a String, or a context that is not a UrlPinger, fails here with
        // ClassCastException.
        String url = (String) value;
        int id = this.systemId;
        ((UrlPinger) this.context).sendPing(url, id);
    }

    @Override
    public final void onError(Throwable th) {
        GlobalContext.instance.errorReporter.report(th, "BufferingUrlPinger.attributionReportingManager");
    }
}
