package se.braravo.android.engine.text;

/**
 * A linked GL shader program; the handle is -1 until a subclass builds it.
 */
public abstract class Program {
    protected int mHandle = -1;

    public int getHandle() {
        return mHandle;
    }
}
