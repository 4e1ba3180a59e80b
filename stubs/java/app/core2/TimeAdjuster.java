// Stand-in for an R8-merged ads SDK clock interface.
package app.core2;

public interface TimeAdjuster {
    long passthroughTime(long timestamp);
}
