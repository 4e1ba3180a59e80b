// Stand-in for the ads SDK's default ad request loader.
package app.core2;

import app.future.SettableValueFuture;

public interface DefaultLoader {
    SettableValueFuture loadWithSession(RequestInfo request, LoadCallback callback, ComponentScope session);
}
