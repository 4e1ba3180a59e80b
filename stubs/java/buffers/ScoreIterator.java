// Stand-in for Play services' DataBufferIterator (renamed buffers.ScoreIterator).
package buffers;

import java.util.Iterator;

import scores.ScoreBuffer;

public class ScoreIterator<T> implements Iterator<T> {
    private final Iterator<?> mEntries;

    public ScoreIterator(ScoreBuffer buffer) {
        mEntries = buffer.entries.iterator();
    }

    public boolean hasNext() {
        return mEntries.hasNext();
    }

    @SuppressWarnings("unchecked")
    public T next() {
        return (T) mEntries.next();
    }
}
