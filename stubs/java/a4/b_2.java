// Stand-in for Play Games' IGamesCallbacks binder of a top-scores call (renamed a4.b_2).
package a4;

import android.os.Binder;

import u4.f_2;

public class b_2 extends Binder {
    public b_2(d_2 client, f_2 taskSource) {
    }
}
