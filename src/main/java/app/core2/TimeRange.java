/*
 * Immutable start and end values tagged with a RangeKey. Nothing checks that start comes before
 * end.
 */
package app.core2;

public final class TimeRange {
    public final RangeKey key;

    public final long start;
    public final long end;

    public TimeRange(RangeKey tg, long start, long end) {
        this.key = tg;
        this.start = start;
        this.end = end;
    }
}
