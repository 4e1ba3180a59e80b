// Stand-in for the ads SDK's flag registry (renamed adcore.Flags).
package adcore;

public class Flags {
    public static final Flag modeOverrideEnabled = new Flag(Boolean.FALSE);
    public static final Flag signalExpiryEnabled = new Flag(Boolean.FALSE);
}
