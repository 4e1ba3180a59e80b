// Stand-in for Play Games' IGamesCallbacks stub (renamed app.games.GamesCallbacksBase).
package app.games;

import com.google.android.gms.common.data.DataHolder;

public abstract class GamesCallbacksBase extends elvonex.InterfaceStub {
    public GamesCallbacksBase() {
        super("com.google.android.gms.games.internal.IGamesCallbacks");
    }

    public abstract void onComplete();

    public abstract void onDataHolder(DataHolder dataHolder);

    public abstract void onStatus(int statusCode);

    public abstract void onMultiDataLoaded(DataHolder result1, DataHolder result2);
}
