// Stand-in for Play Games' internal client configuration (renamed app.ads3.l1_2; i is the application, j the client options).
package app.ads3;

import android.app.Application;

import elvonex.ClientOptions;

public class l1_2 {
    public final Object i;
    public final Object j;

    public l1_2(Application application, ClientOptions options, int kind) {
        i = application;
        j = options;
    }
}
