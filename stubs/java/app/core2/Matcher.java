// Stand-in for Guava's Predicate as shaded in the SDKs (renamed app.core2.Matcher).
package app.core2;

public interface Matcher {
    boolean test(Object value);
}
