// Stand-in for Google Mobile Ads' internal reward item interface (renamed app.core2.RewardItemApi).
package app.core2;

import android.os.RemoteException;

public interface RewardItemApi {
    int getAmount() throws RemoteException;

    String getType() throws RemoteException;
}
