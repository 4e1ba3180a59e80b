/*
 * Runs one of two tasks, chosen by kind. Kind 1 builds a SignalSnapshot from a SignalCollector:
 * the cached JSON or an empty string, the enabled flag, session activity, whether a handle exists,
 * and readiness. Any other kind returns ValueSource.compute() on the source.
 */
package app.ads3;

import adclient.ClientRegistry;
import adcore.Flag;
import adcore.Flags;
import adcore.SignalCache;
import adcore.SignalCollector;
import adcore.SignalSnapshot;
import adcore.ValueSource;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
    public final int kind;
    public final Object source;

    @Override
    public final Object call() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 1:
                SignalCollector collector = (SignalCollector) source;
                SignalCache cache = collector.cache;
                String str;
                synchronized (cache) {
                    Flag flag = Flags.signalExpiryEnabled;
                    // JSON is returned only when the signalExpiryEnabled flag is on and the cache
                    // reports valid; every other path yields an empty string.
                    if (((Boolean) ClientRegistry.instance.flags.get(flag)).booleanValue() && cache.isValid()) {
                        long j = cache.expiresAtSeconds;
                        Objects.requireNonNull(adruntime.GlobalContext.instance.clock);
                        // Cached JSON expires once its timestamp (in seconds) has passed
                        if (j < System.currentTimeMillis() / 1000) {
                            // An expired entry is reset to "{}" with expiry Long.MAX_VALUE, so
                            // later calls skip this branch and return an empty string through the
                            // "{}" check. For example, expiresAtSeconds 1000 with the clock at
                            // 1001000 ms (1001 s) takes this branch.
                            cache.json = "{}";
                            cache.expiresAtSeconds = Long.MAX_VALUE;
                            str = "";
                        } else if (!cache.json.equals("{}")) {
                            str = cache.json;
                        } else {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                }
                boolean enabled;
                // enabled is read under a second, separate lock on the same cache.
                synchronized (collector.cache) {
                    enabled = collector.cache.enabled;
                }
                return new SignalSnapshot(str, enabled, adruntime.GlobalContext.instance.session.isActive(), collector.cache.handle != null, collector.cache.isReady());
            default:
                return ((ValueSource) source).compute();
        }
    }

    public SnapshotCallable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }
}
