/*
 * Turns telephony display info changes into a network type for its NetworkMonitor. It reports 10
 * when the override network type is one of the three NR override types checked here, and 5
 * otherwise.
 */
package app.core2;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final NetworkMonitor owner;

    public DisplayInfoCallback(NetworkMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int o = telephonyDisplayInfo.getOverrideNetworkType();
        int a = 0;
        // Any other override type, including the no-override value, falls through with a still 0,
        // so 5 is reported.
        if (TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA == o
                || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE == o
                || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED == o) {
            a = 1;
        }

        NetworkMonitor.updateNetworkType(this.owner, a == 1 ? 10 : 5);
    }
}
