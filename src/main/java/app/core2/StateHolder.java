/*
 * Pairs a key with a ValueBuilder and hands the built value to a Consumer at most once per ready
 * cycle; equality and hashing use the key alone, so key must be non-null.
 */
package app.core2;

public final class StateHolder {
    public boolean ready;
    public boolean changed;
    public final Object key;
    public ValueBuilder buffer = new ValueBuilder();

    public StateHolder(Object obj) {
        this.key = obj;
    }

    /**
     * changed is set on every call, but the consumer runs only while ready is true, and ready is
     * cleared first so a repeat call emits nothing until ready is set again.
     */
    public final void publish(Consumer consumer) {
        this.changed = true;
        if (this.ready) {
            this.ready = false;
            consumer.accept(this.key, this.buffer.build());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && StateHolder.class == obj.getClass() && this.key.equals(((StateHolder) obj).key);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
