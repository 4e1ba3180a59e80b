/*
 * Holds a timer value and a remaining time: reset() copies mRemainingTime into mTimerTime, and
 * reset(double) sets both to the given value.
 */
package se.braravo.android.engine.timers;

public class Timer {

    public double mTimerTime;
    public double mRemainingTime;
    private TimerManager mTimerManager;

    public void Timer() {

    }

    public void reset() {
        mTimerTime = mRemainingTime;
    }

    public void reset(double remainingTime) {

        mRemainingTime = remainingTime;
        mTimerTime = remainingTime;
    }
}
