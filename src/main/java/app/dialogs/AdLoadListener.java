/*
 * Load listener for rewarded ads that ignores both load and unload events.
 */
package app.dialogs;

import se.braravo.android.ads.rewarded.RewardedUnitLoadListener;

public final class AdLoadListener implements RewardedUnitLoadListener
{
    @Override
    public void onRewardedAdLoaded()
    {
    }

    @Override
    public void onRewardedAdUnloaded()
    {
    }

}
