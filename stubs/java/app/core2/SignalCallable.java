// Stand-in for the ads SDK's signal collection callable.
package app.core2;

import java.util.concurrent.Callable;

public class SignalCallable implements Callable {

    public SignalCallable(Object source, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
