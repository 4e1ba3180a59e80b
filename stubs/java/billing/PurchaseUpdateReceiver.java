// Stand-in for Play Billing's purchases-updated BroadcastReceiver (renamed billing.PurchaseUpdateReceiver).
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PurchaseUpdateReceiver extends BroadcastReceiver {
    public final BillingBroadcastReceiver owner;
    public final PurchaseUpdateListener listener;
    public boolean isRegistered;

    public PurchaseUpdateReceiver(BillingBroadcastReceiver owner, PurchaseUpdateListener listener, BillingCallback callback) {
        this.owner = owner;
        this.listener = listener;
    }

    public void register(Context context, IntentFilter filter) {
        context.registerReceiver(this, filter);
        isRegistered = true;
    }

    /**
     * Does nothing here; Play Billing's receiver passes purchase updates to its listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
