// Stand-in for an ads SDK factory that makes a clock.
package app.core2;

public interface ClockFactory {
    Object create();
}
