/*
 * Supplies a task of type code 4: create reads a long from source at call time, wraps it with
 * executor in a TimedTask, and returns the result of d2_2.l for that task.
 */
package app.core2;

import app.futures.ValueFuture;
import app.ids.IdSource;

public final class TimedTaskFactory implements TypedTaskSupplier
{
    public final IdSource source;
    public final TaskExecutor executor;

    public TimedTaskFactory(IdSource source, TaskExecutor executor)
    {
        this.source = source;
        this.executor = executor;
    }

    @Override
    public final int getTypeCode()
    {
        return 4;
    }

    @Override
    public final ValueFuture create()
    {
        IdSource source0 = source;
        TaskExecutor executor0 = executor;
        long l = source0.get();
        return com.google.android.gms.internal.ads.d2_2.l(new TimedTask(executor0, l));
    }
}
