// Stand-in for Play Games' connect result holder (renamed elvonex.ConnectResultSource).
package elvonex;

import android.os.Bundle;
import android.os.IBinder;

public class ConnectResultSource {
    public IBinder binder;

    public Bundle getExtras() {
        return null;
    }
}
