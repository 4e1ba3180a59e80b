/*
 * A Handler bound to whichever Looper the caller supplies, adding no behavior of its own.
 */
package elvonex;

import android.os.Handler;
import android.os.Looper;

public final class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }
}
