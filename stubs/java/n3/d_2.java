// Stand-in for Play services' GoogleApiClient (renamed n3.d_2) with its connection listener types.
package n3;

public class d_2 {

    /** ConnectionCallbacks */
    public interface a_2 {
    }

    /** OnConnectionFailedListener */
    public interface b_2 {
    }
}
