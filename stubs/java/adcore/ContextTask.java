// Stand-in for an ads SDK task run with a Context (renamed adcore.ContextTask).
package adcore;

import android.content.Context;

public class ContextTask {
    public Handler handler;

    /** The work */
    public interface Handler {
        Object handle(Context context);
    }
}
