/*
 * Builds a new SessionManager on each get from nine injected providers. Each dependency is
 * resolved at call time and cast to the parameter type the constructor expects. The constructor
 * only stores the providers, so nothing is resolved until get runs.
 */
package app.core2;

import android.content.Context;

public final class SessionFactory implements Provider2 {
    public final Provider contextProvider;
    public final Provider sessionProvider;
    public final Provider settingsProvider;
    public final Provider cacheProvider;
    public final Provider trackerProvider;
    public final Provider mediaProvider;
    public final Provider clockProvider;
    public final Provider idProvider;
    public final Provider configProvider;

    public SessionFactory(Provider context, Provider session, Provider settings, Provider cache,
                          Provider tracker, Provider media, Provider clock, Provider id, Provider config) {
        this.contextProvider = context;
        this.sessionProvider = session;
        this.settingsProvider = settings;
        this.cacheProvider = cache;
        this.trackerProvider = tracker;
        this.mediaProvider = media;
        this.clockProvider = clock;
        this.idProvider = id;
        this.configProvider = config;
    }

    @Override
    public final Object get() {
        // The clock is not fetched with get: clockProvider itself must be a ClockFactory, and
        // create runs on every call. A provider of any other type fails here with
        // ClassCastException.
        return new SessionManager(
                (Context) contextProvider.get(),
                (v2.Session) sessionProvider.get(),
                (String) settingsProvider.get(),
                (CacheStore) cacheProvider.get(),
                (Tracker) trackerProvider.get(),
                (MediaRegistry) mediaProvider.get(),
                ((ClockFactory) clockProvider).create(),
                (IdSource) idProvider.get(),
                (ConfigStore) configProvider.get()
        );
    }
}
