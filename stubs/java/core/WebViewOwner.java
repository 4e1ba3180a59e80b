// Stand-in for the ads SDK's WebView owner (renamed core.WebViewOwner).
package core;

public class WebViewOwner {
}
