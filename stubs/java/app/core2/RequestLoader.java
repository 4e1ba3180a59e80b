// Stand-in for the ads SDK's ad request loader interface.
package app.core2;

import app.future.SettableValueFuture;

public interface RequestLoader {
    SettableValueFuture load(RequestInfo request, LoadCallback callback);

    Object getCurrent();
}
