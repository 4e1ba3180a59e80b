// Stand-in for Dagger's Preconditions (renamed app.inject.Checks).
package app.inject;

import java.util.Objects;

public final class Checks {

    public static Object checkNotNull(Object reference) {
        return Objects.requireNonNull(reference);
    }
}
