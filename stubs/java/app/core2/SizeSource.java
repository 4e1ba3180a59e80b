// Stand-in for the ads SDK object whose total size SizedWrapper reports.
package app.core2;

public class SizeSource {
    public long totalSize;
}
