/*
 * Base for tasks that look up a method through the host by name and signature, run the subclass's
 * doInvoke with it, and record how long the run took. call does the same work as invokeTimed and
 * returns null, so the task can be submitted wherever a Callable is accepted. The method field is
 * looked up again on each run, before doInvoke reads it.
 */
package app.core2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectiveCall implements Callable {
    public final ReflectionHost host;
    public final String name, signature;
    public final SignalBuilder builder;
    public final int eventId;

    public final int category;
    public Method method;

    public ReflectiveCall(ReflectionHost host, String name,
                          String signature, SignalBuilder builder, int eventId, int category) {
        this.host = host;
        this.name = name;
        this.signature = signature;
        this.builder = builder;
        this.eventId = eventId;
        this.category = category;
    }

    public abstract void doInvoke() throws
            IllegalAccessException, InvocationTargetException;

    @Override
    public Object call() {
        this.invokeTimed();
        return null;
    }

    public void invokeTimed() {
        try {
            long start = System.nanoTime();
            this.method = host.findMethod(name, signature);
            // If no method is found, the run ends quietly: doInvoke is not called and no time is
            // recorded.
            if (this.method == null) return;
            doInvoke();

            TimingStats stats = this.host.stats;

            // An eventId of Integer.MIN_VALUE turns off recording, as does a null stats object.
            // The measured time also covers the method lookup.
            if (stats != null && this.eventId != Integer.MIN_VALUE) {
                // elapsed time is reported in microseconds
                stats.record(this.category,
                        this.eventId,
                        (System.nanoTime() - start) / 1000,
                        null, null);
            }
        } catch (IllegalAccessException | InvocationTargetException unused) {
            // Reflection failures are swallowed and no time is recorded for them. Other exceptions
            // from doInvoke still propagate.
            return;
        }

    }
}
