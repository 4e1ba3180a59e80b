/*
 * ConnectRequest that fetches an Intent for the account through a ResultIntentOperation, tagging
 * the call 6701.
 */
package elvonex;

public final class GetIntentRequest implements ConnectRequest {
    public final String accountName;
    public final int sessionType;
    public final int requestType;

    public GetIntentRequest(String accountName) {
        this.accountName = accountName;
        // Both ints are fixed at -1 and sent unchanged by ResultIntentOperation.
        sessionType = -1;
        requestType = -1;
    }

    @Override
    public u4.e_2 execute(n3.c_2 client) {
        o3.l_2.a_2 builder = o3.l_2.a();
        builder.a = new ResultIntentOperation(accountName, sessionType, requestType);
        builder.d = 6701;
        return client.c(0, builder.a());
    }
}
