package app.asteroids.world;

/**
 * Per-cell flag arrays, allocated once at construction and cleared with reset().
 */
public final class CellFlags
{
    public boolean[] seen;
    public boolean[] fired;
    public boolean[] pending;
    public float     elapsed;
    public float     remaining;
    public boolean   paused = false;
    public float     speed = 1f;
    public int       size = 4;

    /**
     * The arrays take their length from size (4) at construction, so size must stay at or below
     * that length for the index checks below to hold.
     */
    public CellFlags()
    {
        this.seen    = new boolean[size];
        this.fired   = new boolean[size];
        this.pending = new boolean[size];
    }

    /** Clears the per-pulse state; fired is kept only for cells that were seen. */
    public void reset()
    {
        // Order matters: fired is tested against seen before seen is cleared, so fired survives
        // only for cells seen in the pulse just ended.
        for(int i = 0; i < size; i++)
        {
            if(!seen[i])
                fired[i] = false;   // cell not seen: unfire it
            seen[i]  = false;
        }
        elapsed   = 0f;
        remaining = 0f;
        paused    = false;
    }

    /**
     * Returns true if the index is valid, the cell was seen, and it is not
     * a pending cell that has already fired.
     */
    public boolean isActive(int i)
    {
        // The bounds check runs first, so an out-of-range index returns false instead of throwing.
        return i >= 0 && i < size
            && seen[i]
            && !(pending[i] && fired[i]);
    }

    /** Marks a cell as seen. */
    public void mark(int i)
    {
        if(i >= 0 && i < size)
            seen[i] = true;
    }
}
