/*
 * ConnectRequest that runs a ClientSetupOperation, and so transaction 5019, for the given account,
 * session type and flags, tagging the call 6704.
 */
package elvonex;

public final class GetIntentWithFlagRequest implements ConnectRequest {
    public final String accountName;
    public final int sessionType;
    public final int requestType;
    public final int flags;

    public GetIntentWithFlagRequest(String accountName, int sessionType, int flags) {
        this.accountName = accountName;
        this.sessionType = sessionType;
        // requestType is always 0, and the operation is built with autoSignIn false, so both
        // values are fixed for this request.
        requestType = 0;
        this.flags = flags;
    }

    @Override
    public u4.e_2 execute(n3.c_2 client) {
        o3.l_2.a_2 builder = new o3.l_2.a_2<>();
        builder.a = new ClientSetupOperation(accountName, sessionType, requestType, flags, false);
        builder.d = 6704;
        return client.c(0, builder.a());
    }
}
