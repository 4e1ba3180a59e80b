// Stand-in for the ads SDK's SQLite helpers that R8 outlined into this class.
package androidx.activity;

import android.database.sqlite.SQLiteDatabase;

public final class o_2 {

    public static void w(SQLiteDatabase database, boolean a, boolean b) {
    }

    public static void v(SQLiteDatabase database, long timestamp, byte[] data) {
    }
}
