// Stand-in for Google Mobile Ads' AdLoadCallback (renamed copy o2.c_2).
package o2;

public abstract class c_2<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(k_2 error) {
    }
}
