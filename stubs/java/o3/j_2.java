// Stand-in for Play services' OnConnectionFailedListener (renamed o3.j_2).
package o3;

public interface j_2 {
}
