// Stand-in for Play Billing's internal event logger (renamed billing.EventLogger).
package billing;

import android.util.Log;

public class EventLogger {
    public void logEvent(String event) {
        Log.v("BillingClient", event);
    }

    public void logFailure(String event) {
        Log.v("BillingClient", event);
    }
}
