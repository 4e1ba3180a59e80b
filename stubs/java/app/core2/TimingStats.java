// Stand-in for the ads SDK's signal timing recorder.
package app.core2;

public class TimingStats {

    public void record(int category, int eventId, long micros, Object a, Object b) {
    }
}
