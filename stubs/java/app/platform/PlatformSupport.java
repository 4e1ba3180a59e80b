// Stand-in for Kotlin's PlatformImplementations (renamed app.platform.PlatformSupport).
package app.platform;

public class PlatformSupport {
    public static final PlatformSupport implementation = new PlatformSupport();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
