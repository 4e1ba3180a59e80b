// Stand-in for an ads SDK type used here by name only.
package app.core2;

public interface Tracker {
}
