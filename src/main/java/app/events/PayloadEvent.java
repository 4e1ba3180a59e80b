/*
 * An Event with no code, carrying a payload at DEFAULT priority; equality, hash and text use only
 * payload and priority.
 */
package app.events;

import com.google.android.datatransport.Priority;

public final class PayloadEvent<T> extends Event<T> {
    public final T payload;
    public final Priority priority;

    @Override
    public final Integer getCode() {
        return null;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Event) {
            Event other = (Event) o;
            return other.getCode() == null && this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The code is always null, so only payload and priority feed the hash, matching equals.
        int hash = 0xd5009d89 ^ this.payload.hashCode();
        hash = hash * 1000003;
        hash ^= this.priority.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        // Prints code=null, since there never is one.
        return "Event{code=" + null + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }

    public PayloadEvent(T payload) {
        super();
        this.payload = payload;
        this.priority = Priority.DEFAULT;
    }

}
