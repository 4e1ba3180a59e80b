// Stand-in for ExoPlayer's DefaultAnalyticsCollector as shaded in the ads SDK (renamed app.core2.w82).
package app.core2;

public class w82 implements m82 {
    /** generateMediaPeriodEventTime */
    public n82 B(int windowIndex, mc2 mediaPeriodId) {
        return new n82();
    }

    /** sendEvent */
    public void z(n82 eventTime, int eventFlag, dp0 event) {
    }
}
