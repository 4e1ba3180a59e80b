// Stand-in for Play Games' IGamesService proxy (renamed app.games.GamesService).
package app.games;

import android.os.IBinder;

public class GamesService extends elvonex.ElvoNexProxy {
    public GamesService(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService");
    }
}
