// Stand-in for the ads SDK's IAdsService binder interface.
package app.core2;

public interface AdsService {
    void requestAds(AdRequest request, ResponseListener listener);

    void requestSignals(SignalRequest request, ResponseListener listener);
}
