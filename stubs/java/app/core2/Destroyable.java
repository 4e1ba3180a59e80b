// Stand-in for the ads SDK's ad WebView interface (R8-merged), under each method name its callers use.
package app.core2;

import java.util.Map;

public interface Destroyable {

    default void destroy() {
    }

    default void handlePauseFlag() {
    }

    default void beforePause() {
    }

    default void onPause() {
    }

    default void sendToJs(String name, Map values) {
    }

    default void markLoaded() {
    }

    default Object getViewClient() {
        return null;
    }
}
