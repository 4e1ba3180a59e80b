// Stand-in for the ads SDK's per-key AtomicReference cache.
package app.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceCache {
    private final ConcurrentHashMap<String, AtomicReference> map;

    public ReferenceCache(int capacity) {
        this.map = new ConcurrentHashMap<>(capacity);
    }

    public AtomicReference forKey(String key) {
        return map.computeIfAbsent(key, k -> new AtomicReference());
    }
}
