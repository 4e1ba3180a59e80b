// Stand-in for the ads SDK's flag definitions.
package app.core2;

public class AdFlags {
    public static final Object frameIntervalMs = new Object();
}
