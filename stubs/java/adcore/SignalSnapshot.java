// Stand-in for the ads SDK's signal snapshot (renamed adcore.SignalSnapshot).
package adcore;

public class SignalSnapshot {
    public SignalSnapshot(String json, boolean enabled, boolean sessionActive, boolean hasHandle, boolean ready) {
    }
}
