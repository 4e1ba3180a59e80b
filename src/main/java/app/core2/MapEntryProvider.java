/*
 * Finds factory entries by key in the wrapped map. The index argument is ignored, and an absent
 * key returns null.
 */
package app.core2;

import java.util.Map;

public final class MapEntryProvider implements EntryLookup {
    public final Map map;

    public MapEntryProvider(Map map) {
        this.map = map;
    }

    @Override
    public final FactoryEntry getEntry(int index, String key) {
        return (FactoryEntry) this.map.get(key);
    }}
