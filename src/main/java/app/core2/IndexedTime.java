/*
 * Immutable pair of an index and a time in microseconds.
 */
package app.core2;

public final class IndexedTime
{
    public final int index;

    public final long timeUs;

    public IndexedTime(int index, long timeUs)
    {
        this.index = index;
        this.timeUs = timeUs;
    }
}
