// Stand-in for Play services' Api (renamed n3.a_2) with its nested client builder, options, client and key types.
package n3;

import android.content.Context;
import android.os.Looper;

public class a_2<O extends a_2.c_2> {

    public a_2(String name, a_3 clientBuilder, f_2<?> clientKey) {
    }

    /** ApiOptions */
    public interface c_2 {
    }

    /** Client */
    public interface e_2 {
    }

    /** ClientKey */
    public static class f_2<C extends e_2> {
    }

    /** AbstractClientBuilder */
    public abstract static class a_3 {
        public e_2 b(Context context, Looper looper, q3.c_2 clientSettings, Object apiOptions,
                o3.d_2 connectionCallbacks, o3.j_2 connectionFailedListener) {
            return null;
        }

        public e_2 a(Context context, Looper looper, q3.c_2 clientSettings, Object apiOptions,
                n3.d_2.a_2 connectionCallbacks, n3.d_2.b_2 connectionFailedListener) {
            return null;
        }
    }
}
