// Stand-in for an ads SDK signal value built from an id.
package app.core2;

public class TimedTask {

    public TimedTask(TaskExecutor executor, long id) {
    }
}
