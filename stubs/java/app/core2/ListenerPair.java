// Stand-in for the ads SDK's listener-with-executor pair.
package app.core2;

import java.util.concurrent.Executor;

public class ListenerPair {

    public ListenerPair(Object listener, Executor executor) {
    }
}
