// Stand-in for an ads SDK ad request producer.
package app.core2;

import app.future.SettableValueFuture;

public interface RequestProvider {
    SettableValueFuture load(Object source);

    Object wrap(app.futures.ValueFuture future);
}
