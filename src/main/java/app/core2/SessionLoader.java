/*
 * Loader that records the session of the latest request and sends preloaded requests to that
 * session's provider. Every other request goes to the delegate.
 */
package app.core2;

import app.future.SettableValueFuture;

public final class SessionLoader implements RequestLoader {

    public final RequestLoader delegate;

    public ComponentScope currentSession;

    public SessionLoader(RequestLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final SettableValueFuture load(RequestInfo request, LoadCallback callback) {
        return this.loadWithSession(request, callback, null);
    }

    public final synchronized SettableValueFuture loadWithSession(
            RequestInfo request, LoadCallback callback, ComponentScope session) {

        // The session is recorded before branching, even when it is null, so getCurrent returns
        // null after a plain load.
        currentSession = session;

        // The delegate is bypassed only when both a session and a preloaded ad are present. The
        // session's provider then wraps the value from d2_2.l and loads it.
        if (session != null && (PreloadedAd) request.preloaded != null) {
            RequestProvider prov = session.provider();
            return prov.load(prov.wrap(com.google.android.gms.internal.ads.d2_2.l((PreloadedAd) request.preloaded)));
        }

        // The delegate must be a DefaultLoader, or this cast throws ClassCastException.
        return ((DefaultLoader) this.delegate).loadWithSession(request, callback, session);
    }

    @Override
    public final Object getCurrent() {
        ComponentScope session;
        // Reading under the same monitor that loadWithSession holds makes the most recently
        // recorded session visible.
        synchronized (this) {
            session = this.currentSession;
        }
        return session;
    }
}
