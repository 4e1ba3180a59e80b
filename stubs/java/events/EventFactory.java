// Stand-in for Play Billing's internal billing-event factory (renamed events.EventFactory).
package events;

import com.android.billingclient.api.BillingResult;

public class EventFactory {
    public static String createEvent(int type) {
        return "event " + type;
    }

    public static String createFailureEvent(int reason, int operation, BillingResult result) {
        return "failure " + reason + " in operation " + operation + ", response " + result.a;
    }
}
