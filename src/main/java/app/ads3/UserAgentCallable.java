/*
 * Runs one of three tasks, chosen by kind. Kind 0 resolves a browser user agent: it reads
 * SharedPreferences from appContext when that is non-null and otherwise from fallbackContext. When
 * nothing is stored, it falls back to WebSettings. Kind 1 marks a load as finished and sends the
 * target's state to the tracker's observer. Kind 2 is set by the two-argument constructor; it and
 * any other kind run the ContextTask handler with appContext.
 */
package app.ads3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;

import adcore.ContextTask;
import adcore.LoadTarget;
import adcore.LoadTracker;

import java.util.concurrent.Callable;

public final class UserAgentCallable implements Callable {
    public final int kind;
    public final Object fallbackContext;
    public final Object appContext;

    /**
     * The task becomes fallbackContext and the context becomes appContext, which is the pair the
     * default branch uses.
     */
    public UserAgentCallable(ContextTask task, Context context) {
        this.kind = 2;
        this.fallbackContext = task;
        this.appContext = context;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.appContext;
                Context localContext = (Context) this.fallbackContext;
                // Only the local-cache path writes back. When appContext supplies the preferences,
                // a user agent read from WebSettings is returned but not stored.
                boolean persist = true;
                SharedPreferences sharedPreferences;
                if (context != null) {
                    AdLog.info("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", 0);
                    persist = false;
                } else {
                    AdLog.info("Attempting to read user agent from local cache.");
                    sharedPreferences = localContext.getSharedPreferences("admob_user_agent", 0);
                }
                String userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    AdLog.info("Reading user agent from WebSettings");
                    // WebSettings always uses fallbackContext, even when the preferences came from
                    // appContext.
                    userAgent = WebSettings.getDefaultUserAgent(localContext);
                    if (persist) {
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        AdLog.info("Persisting user agent.");
                    }
                }
                return userAgent;
            case 1:
                LoadTracker tracker = (LoadTracker) this.appContext;
                LoadTarget target = (LoadTarget) this.fallbackContext;
                // setLoaded runs before getState, so the state sent to the observer is read after
                // the target is marked loaded.
                tracker.result.set(Boolean.TRUE);
                target.setLoaded(true);
                tracker.observer.onValue(target.getState());
                return null;
            default:
                return ((ContextTask) this.fallbackContext).handler.handle((Context) this.appContext);
        }
    }

    /**
     * For kind 0, obj is the optional preferences Context (it may be null) and obj2 is the local
     * Context. For kind 1, they are the LoadTracker and the LoadTarget.
     */
    public UserAgentCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.appContext = obj;
        this.fallbackContext = obj2;
    }
}
