/*
 * Builder plugged into ElvoNexApiClient.API that creates an ElvoNexServiceClient from the context,
 * looper, settings and listeners it is handed.
 */
package elvonex;

import android.content.Context;
import android.os.Looper;

public final class ConnectClientBuilder extends n3.a_2.a_3 {
    @Override
    public final n3.a_2.e_2 b(
            Context context,
            Looper looper,
            q3.c_2 clientSettings,
            Object apiOptions,
            o3.d_2 connectionCallbacks,
            o3.j_2 connectionFailedListener) {
        // apiOptions must be a ClientOptions, which is what ElvoNexApiClient passes; any other
        // type throws ClassCastException here.
        return new ElvoNexServiceClient(context, looper, clientSettings, (ClientOptions) apiOptions, connectionCallbacks, connectionFailedListener);
    }
}
