package app.asteroids.world;

/**
 * Per-control input flags and the joystick's direction and thrust, allocated once at construction
 * and cleared with reset().
 */
public final class CellFlags
{
    public boolean[] pressed;
    public boolean[] consumed;
    public boolean[] singleShot;
    public float     directionX;
    public float     directionY;
    public boolean   steering = false;
    public float     thrust = 1f;
    public int       size = 4;

    /**
     * The arrays take their length from size (4) at construction, so size must stay at or below
     * that length for the index checks below to hold.
     */
    public CellFlags()
    {
        this.pressed    = new boolean[size];
        this.consumed   = new boolean[size];
        this.singleShot = new boolean[size];
    }

    /** Clears the per-frame state; consumed is kept only for controls that were pressed. */
    public void reset()
    {
        // Order matters: consumed is tested against pressed before pressed is cleared, so consumed
        // survives only for controls pressed in the frame just ended.
        for(int i = 0; i < size; i++)
        {
            if(!pressed[i])
                consumed[i] = false;   // control released: it may act again
            pressed[i]  = false;
        }
        directionX = 0f;
        directionY = 0f;
        steering   = false;
    }

    /**
     * Returns true if the index is valid, the control was pressed, and it is not
     * a single-shot control that has already acted.
     */
    public boolean isActive(int i)
    {
        // The bounds check runs first, so an out-of-range index returns false instead of throwing.
        return i >= 0 && i < size
            && pressed[i]
            && !(singleShot[i] && consumed[i]);
    }

    /** Marks a control as pressed. */
    public void mark(int i)
    {
        if(i >= 0 && i < size)
            pressed[i] = true;
    }
}
