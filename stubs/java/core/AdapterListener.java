// Stand-in for the ads SDK's mediation adapter listener binder (renamed core.AdapterListener).
package core;

import android.os.RemoteException;

public interface AdapterListener {
    void onAdFailed(int errorCode) throws RemoteException;
}
