// Stand-in for Play Games' IGamesService proxy (renamed games.GamesService).
package games;

import android.os.Parcel;

public class GamesService {
    public Parcel createRequestParcel() {
        return Parcel.obtain();
    }

    public void transactVoid(int code, Parcel data) {
        data.recycle();
    }
}
