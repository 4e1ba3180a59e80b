// Stand-in for Play services' RemoteCall (renamed app.gms.api.RemoteCall), merged with a result supplier.
package app.gms.api;

public interface RemoteCall {
    void accept(Object client, Object task);

    Object supply();
}
