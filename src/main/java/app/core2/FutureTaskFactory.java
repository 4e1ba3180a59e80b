/*
 * Supplies a task of type code 19: each create call submits a new SignalCallable bound to this
 * factory to taskSource and returns that submission's future.
 */
package app.core2;

import app.futures.ValueFuture;

public final class FutureTaskFactory implements TypedTaskSupplier
{
    public final TaskSource taskSource;

    public FutureTaskFactory(TaskSource taskSource)
    {
        this.taskSource = taskSource;
    }

    @Override
    public final int getTypeCode()
    {
        return 19;
    }

    @Override
    public final ValueFuture create()
    {
        TaskSource taskSource0 = taskSource;
        SignalCallable callable = new SignalCallable(this, 1);
        return taskSource0.submit(callable);
    }
}
