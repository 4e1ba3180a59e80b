// Stand-in for the ads SDK's base of records serialised as an index-keyed map.
package app.core2;

import java.util.HashMap;

public abstract class IndexedValues {

    public static HashMap parse(String serialized) {
        return null;
    }

    public abstract HashMap toMap();
}
