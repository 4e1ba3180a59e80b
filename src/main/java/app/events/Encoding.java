/*
 * Value object for an encoding name; equals and hashCode depend only on name and dereference it,
 * so name must be non-null.
 */
package app.events;

public final class Encoding {

    public final String name;

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            Encoding that = (Encoding) o;
            return this.name.equals(that.name);
        }
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, matching equals.
        return 1000003 ^ this.name.hashCode();
    }

    public Encoding(String name) {
        this.name = name;
    }

}
