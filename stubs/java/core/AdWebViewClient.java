// Stand-in for the ads SDK's ad WebView client (renamed core.AdWebViewClient).
package core;

public class AdWebViewClient {
    public void onPageReady() {
    }
}
