/*
 * ConnectRequest that wraps an account name and a delay in a ParcelRequest, tags the call with
 * 6707 and submits it.
 */
package elvonex;

import app.core2.ParcelRequest;

public final class DelayedRequest implements ConnectRequest {
    public final String accountName;
    public final long delayMillis;

    public DelayedRequest(String accountName, long delayMillis) {
        this.accountName = accountName;
        this.delayMillis = delayMillis;
    }

    @Override
    public u4.e_2 execute(n3.c_2 client) {
        o3.l_2.a_2 builder = o3.l_2.a();
        builder.a = new ParcelRequest(accountName, delayMillis);
        builder.d = 6707;
        // It passes 1 as the first argument to client.c, where both GetIntent requests pass 0.
        return client.c(1, builder.a());
    }
}
