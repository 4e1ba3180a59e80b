// Stand-in for the ads SDK's session manager.
package app.core2;

import android.content.Context;

public class SessionManager {

    public SessionManager(Context context, v2.Session session, String settings, CacheStore cache,
            Tracker tracker, MediaRegistry media, Object clock, IdSource ids, ConfigStore config) {
    }
}
