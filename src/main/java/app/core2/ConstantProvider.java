/*
 * Supplies a fixed object on every get. of rejects null, while ofNullable maps null to the shared
 * EMPTY instance, whose get returns null.
 */
package app.core2;

import java.util.Objects;

public final class ConstantProvider implements Provider2, Supplier {
    public static final ConstantProvider EMPTY = new ConstantProvider(null);
    public final Object instance;

    public ConstantProvider(Object instance) {
        this.instance = instance;
    }

    public static Provider2 of(Object instance) {
        Objects.requireNonNull(instance, "instance cannot be null");
        return new ConstantProvider(instance);
    }

    public static Provider2 ofNullable(Object instance) {
        // A null argument allocates nothing, so all such callers share EMPTY.
        return instance == null ? EMPTY : new ConstantProvider(instance);
    }

    @Override
    public final Object get() {
        return instance;
    }
}
