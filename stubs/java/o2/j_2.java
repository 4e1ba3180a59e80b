// Stand-in for Google Mobile Ads' FullScreenContentCallback (renamed copy o2.j_2).
package o2;

public abstract class j_2 {
    public void onAdFailedToShowFullScreenContent(a_2 error) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
