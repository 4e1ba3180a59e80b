// Stand-in for Play Games' internal GamesClientImpl (renamed a4.d_2).
package a4;

import android.os.IInterface;

public class d_2 {
    private final IInterface mService;

    public d_2(IInterface service) {
        mService = service;
    }

    /** getService */
    public IInterface w() {
        return mService;
    }
}
