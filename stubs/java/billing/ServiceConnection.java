// Stand-in for Play Billing's service connection (relocated to billing); the stand-in client never binds it.
package billing;

import android.content.ComponentName;
import android.os.IBinder;

public class ServiceConnection implements android.content.ServiceConnection {
    public final Object lock = new Object();
    public BillingSetupListener listener;
    public boolean ended;

    public ServiceConnection(BillingClientImpl client, BillingSetupListener listener) {
        this.listener = listener;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
