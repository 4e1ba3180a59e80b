/*
 * Holds three optional Long values that IndexedValues.parse reads from a serialized string under
 * the integer keys 0, 1 and 2. toMap writes them back under the same keys.
 */
package app.core2;

import java.util.HashMap;

public final class KeyedLongs extends IndexedValues {

    public Long first;
    public Long second;
    public Long third;

    public KeyedLongs(String serialized) {
        HashMap m;
        m = IndexedValues.parse(serialized);

        // If parse returns null, all three fields stay null. A key missing from the map also
        // leaves its field null.
        if (m != null) {
            first = (Long) m.get(0);
            second = (Long) m.get(1);
            third = (Long) m.get(2);
        }
    }

    @Override
    public final HashMap toMap() {
        HashMap h;
        h = new HashMap();
        h.put(0, this.first);
        h.put(1, this.second);
        h.put(2, this.third);
        return h;
    }
}
