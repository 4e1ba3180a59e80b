// Stand-in for the ads SDK's global singleton (renamed adruntime.GlobalContext).
package adruntime;

public class GlobalContext {
    public static final GlobalContext instance = new GlobalContext();

    public final Object clock = new Object();
    public final Session session = new Session();

    /** Session state */
    public static class Session {
        public boolean isActive() {
            return false;
        }
    }
}
