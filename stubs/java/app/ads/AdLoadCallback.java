// Stand-in for Google Mobile Ads' AdLoadCallback (renamed copy app.ads.AdLoadCallback).
package app.ads;

import adsapi.LoadAdError;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
