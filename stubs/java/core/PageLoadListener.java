// Stand-in for the ads SDK's WebView page-load listener (renamed core.PageLoadListener).
package core;

public interface PageLoadListener {
    void onWebViewReady(boolean success, int errorCode, String description, String failingUrl);
}
