// Stand-in for an ads SDK delegate type.
package app.core2;

public interface Sink {
}
