package y3;

import android.database.Cursor;

import app.core2.ca;

/** Holds a {@link Cursor}. */
public final class e_2 {

    public e_2() {
    }

    /**
     * The argument is ignored; both constructors leave the cursor null.
     */
    public e_2(ca source) {
    }

    public Cursor a;
}
