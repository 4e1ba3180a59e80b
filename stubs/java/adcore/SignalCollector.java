// Stand-in for the ads SDK's signal collector (renamed adcore.SignalCollector).
package adcore;

public class SignalCollector {
    public final SignalCache cache = new SignalCache();
}
