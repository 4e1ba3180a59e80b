// Stand-in for the ads SDK's cached signal state (renamed adcore.SignalCache).
package adcore;

public class SignalCache {
    public String json = "{}";
    public long expiresAtSeconds = Long.MAX_VALUE;
    public boolean enabled;
    public Object handle;

    public boolean isValid() {
        return false;
    }

    public boolean isReady() {
        return false;
    }
}
