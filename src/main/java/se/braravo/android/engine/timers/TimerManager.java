/*
 * Offers allocateTimer, which returns null, and update(tpf), whose body is empty.
 */
package se.braravo.android.engine.timers;

public class TimerManager {

    public Timer allocateTimer() {
        return null;
    }

    public void update(double tpf) {
    }

}
