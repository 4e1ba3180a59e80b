// Stand-in for Play services' RemoteCall (renamed remote.RequestHandler).
package remote;

public interface RequestHandler {
    void send(Object client, Object taskSource);
}
