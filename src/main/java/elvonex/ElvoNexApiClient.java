/*
 * Client for the ElvoNex API. connect wraps a SignInRequest in an e2.j_2 call tagged 6737 and
 * submits it, choosing the first argument to c from the reconnect flag.
 */
package elvonex;

import android.content.Context;

public final class ElvoNexApiClient extends n3.c_2 implements ElvoNexApi {
    public static final n3.a_2 API;
    public static final ConnectClientBuilder CLIENT_BUILDER = new ConnectClientBuilder();

    public ElvoNexApiClient(Context context, ClientOptions clientOptions) {
        super(context, API, clientOptions, n3.c_2.a_2.b);
    }

    @Override
    public final u4.e_2 connect(SignInRequest signInRequest, boolean reconnect) {
        o3.l_2.a_2 builder = o3.l_2.a();
        builder.a = new e2.j_2(this, signInRequest);
        builder.d = 6737;
        builder.b = reconnect;
        o3.l_2 apiCallMethod = builder.a();
        // reconnect true submits with 1 and false with 2; the same flag is also stored on the
        // builder as b.
        if (reconnect) {
            return this.c(1, apiCallMethod);
        }
        return this.c(2, apiCallMethod);
    }

    static {
        // CLIENT_BUILDER is initialized on its declaration, which precedes this block in textual
        // order, so it is already non-null when API is built here.
        n3.a_2.f_2 clientKey = new n3.a_2.f_2<>();
        API = new n3.a_2<>("ElvoNex.API", CLIENT_BUILDER, clientKey);
    }
}
