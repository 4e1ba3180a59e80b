// Stand-in for the ads SDK key type of a TimeRange.
package app.core2;

public final class RangeKey {
}
