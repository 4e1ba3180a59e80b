// Stand-in for Play services' ConnectionCallbacks (renamed o3.d_2).
package o3;

public interface d_2 {
}
