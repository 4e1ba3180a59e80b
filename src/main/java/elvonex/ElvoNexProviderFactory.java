/*
 * Lazily builds one ElvoNexProvider per process and caches it in the static PROVIDER_CACHE. The
 * first caller assembles it from ClientOptions(9, package name), an activity tracker and an
 * ElvoNexClientFactory wrapping these. Later callers get the cached value without building
 * anything.
 */
package elvonex;

import android.app.Application;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.ads3.l1_2;

public final class ElvoNexProviderFactory {
    public static final AtomicReference PROVIDER_CACHE = new AtomicReference<>();

    public static ElvoNexProvider getProvider(Application application) {
        AtomicReference cache = PROVIDER_CACHE;
        ElvoNexProvider cachedValue = (ElvoNexProvider) cache.get();
        // Fast path: once a provider is cached, no new objects are created.
        if (cachedValue != null) {
            return cachedValue;
        }
        String packageName = application.getPackageName();
        ClientOptions clientOptions = new ClientOptions(9, packageName);
        a4.m_2 activityTracker = a4.m_2.b(application);
        com.google.android.gms.internal.games_v2.b_2 provider = new com.google.android.gms.internal.games_v2.b_2(application,
                activityTracker, new ElvoNexClientFactory(application, activityTracker, new l1_2(application, clientOptions, 7)));
        // Publish the new provider unless another thread already did
        while (!cache.compareAndSet(null, provider) && cache.get() == null) {}

        // The cache is read again instead of returning provider, so a caller that lost the race
        // gets the winner's instance and its own provider is dropped.
        ElvoNexProvider result = (ElvoNexProvider) PROVIDER_CACHE.get();
        Objects.requireNonNull(result, "null reference");
        return result;
    }
}
