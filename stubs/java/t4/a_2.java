// Stand-in for Play services' SignInClientImpl (renamed t4.a_2).
package t4;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public class a_2 implements n3.a_2.e_2 {

    public a_2(Context context, Looper looper, q3.c_2 settings, Bundle options,
            n3.d_2.a_2 callbacks, n3.d_2.b_2 listener) {
    }

    /** createBundleFromClientSettings */
    public static Bundle J(q3.c_2 settings) {
        // Ignores settings, which SignInClientImpl copies into it.
        return new Bundle();
    }
}
