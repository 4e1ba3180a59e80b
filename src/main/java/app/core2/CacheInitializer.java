/*
 * Wraps the given context in a new ContextStore while constructing, and stores nothing on the
 * instance.
 */
package app.core2;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public final class CacheInitializer {

    public CacheInitializer(Context context, InitConfig config) {
        new ContextStore(context);

        HashMap entries = new HashMap<>();

        new HashSet<>();
        HashMap overrides = new HashMap<>();

        entries.clear();
        overrides.clear();
    }
}
