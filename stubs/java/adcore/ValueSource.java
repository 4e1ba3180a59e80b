// Stand-in for an ads SDK value source (renamed adcore.ValueSource).
package adcore;

public interface ValueSource {
    Object compute();
}
