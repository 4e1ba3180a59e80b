// Stand-in for Play Games' internal connect-service client (renamed elvonex.ElvoNexServiceClient); nothing binds it here.
package elvonex;

import android.content.Context;
import android.os.Looper;

public class ElvoNexServiceClient implements n3.a_2.e_2 {
    public ElvoNexServiceClient(Context context, Looper looper, q3.c_2 clientSettings, ClientOptions options,
            o3.d_2 connectionCallbacks, o3.j_2 connectionFailedListener) {
    }
}
