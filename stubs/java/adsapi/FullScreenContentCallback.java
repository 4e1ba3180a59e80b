// Stand-in for Google Mobile Ads' FullScreenContentCallback (renamed copy adsapi.FullScreenContentCallback).
package adsapi;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
