// Stand-in for Play services' RemoteCall (renamed o3.k_2).
package o3;

import android.os.RemoteException;

public interface k_2 {
    void g(Object client, Object taskSource) throws RemoteException;
}
