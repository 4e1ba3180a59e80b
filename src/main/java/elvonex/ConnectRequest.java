/*
 * A request that, given a client, submits one call and returns its u4.e_2; DelayedRequest and both
 * GetIntent requests implement it.
 */
package elvonex;

public interface ConnectRequest {
    u4.e_2 execute(n3.c_2 client);
}
