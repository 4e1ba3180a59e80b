// Stand-in for Play services' BaseGmsClient (renamed app.gms.common.BaseClient).
package app.gms.common;

public interface BaseClient {
    Object getService();
}
