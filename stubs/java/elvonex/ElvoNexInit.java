// Stand-in for Play Games' PlayGamesSdk (renamed elvonex.ElvoNexInit).
package elvonex;

import android.app.Activity;
import android.app.Application;

public class ElvoNexInit {
    /** The application the Play Games clients run in. */
    public static Application application;

    public static void init(Activity activity) {
        application = activity.getApplication();
    }
}
