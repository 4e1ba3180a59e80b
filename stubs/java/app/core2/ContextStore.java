// Stand-in for an ads SDK holder of the application context.
package app.core2;

import android.content.Context;

public class ContextStore {

    public ContextStore(Context context) {
    }
}
