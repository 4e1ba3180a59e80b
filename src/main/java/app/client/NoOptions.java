package app.client;

import java.util.Arrays;
import java.util.Objects;

import q3.m_2;

/**
 * API options object whose shared default instance holds no values.
 */
public final class NoOptions implements n3.a_2.c_2
{

    /** The shared default instance of {@link NoOptions}. */
    public static final NoOptions INSTANCE =
            new NoOptions();

    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object object) {
        // Identity shortcut; same instance is always equal.
        if (object == this) {
            return true;
        }
        // Anything that is not a NoOptions, including null, is unequal.
        if (!(object instanceof NoOptions)) {
            return false;
        }

        Objects.requireNonNull((NoOptions) object);
        return m_2.a(null, null)
                && m_2.a(null, null)
                && m_2.a(null, null)
                && m_2.a(null, null)
                && m_2.a(null, null);
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {
        // Built only from constants, so every instance has the same hash code.
        return Arrays.hashCode(
                new Object[] {false, false, null, false, false, null, null, null, null});
    }
}
