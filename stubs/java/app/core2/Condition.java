// Stand-in for Guava's Predicate as shaded in the ads SDK.
package app.core2;

public interface Condition {
    boolean apply(Object value);
}
