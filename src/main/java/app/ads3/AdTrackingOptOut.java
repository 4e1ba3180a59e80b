/*
 * On API 30 targets, reports mode 0 whenever the modeOverrideEnabled flag is on, and otherwise
 * returns the PlatformCompat result.
 */
package app.ads3;

import android.annotation.TargetApi;
import android.content.Context;

import adclient.ClientRegistry;
import adcore.Flags;

@TargetApi(30)
public final class AdTrackingOptOut extends PlatformCompat {
    @Override
    public final int getMode(Context context) {
        if (((Boolean) ClientRegistry.instance.flags.get(Flags.modeOverrideEnabled)).booleanValue()) {
            return 0;
        }
        return super.getMode(context);
    }
}
