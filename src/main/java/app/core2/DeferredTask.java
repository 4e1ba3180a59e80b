/*
 * Runs one of three deferred actions chosen by kind, casting target and argument to the types that
 * action needs. Kind 0 sends an event built from a CounterSet through a renderer listener's event
 * dispatcher. Kind 1 passes cancellation on from a TrackedFuture to another Future. Any other kind
 * hands an EventInfo to the host component's session callback. Objects that do not match the kind
 * fail with ClassCastException when the task runs.
 */
package app.core2;

import java.util.concurrent.Future;

import app.client.EventInfo;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ListenerHandle handle = (ListenerHandle) target;
                CounterSet counters = (CounterSet) argument;
                // waits until no other thread is updating the counters
                synchronized (counters) {
                }
                int sdk = Util.sdkVersion;
                RendererListener listener = (RendererListener) handle.listener;
                EventDispatcher dispatcher = (EventDispatcher) listener.owner.dispatcher;
                // One EventTime is created and given both to sendEvent and to the EventTask, so
                // the two carry the same EventTime.
                EventTime eventTime = dispatcher.createEventTime();
                dispatcher.sendEvent(eventTime, 1020, new EventTask(eventTime, counters, 12));
                return;
            }
            case 1: {
                TrackedFuture future = (TrackedFuture) target;
                // Cancellation only flows one way. If the tracked future is not cancelled when
                // this runs, the other future is left alone. cancel(true) may interrupt the other
                // future's running thread.
                if (future.isCancelled()) {
                    ((Future) argument).cancel(true);
                }
                return;
            }
            default: {
                HostComponent host = (HostComponent) target;
                host.session.controller.callback.dispatch((EventInfo) argument);
                return;
            }
        }
    }
}
