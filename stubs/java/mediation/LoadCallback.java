// Stand-in for the ads SDK's mediation load callback (renamed mediation.LoadCallback).
package mediation;

import sdk.LoadError;

public interface LoadCallback {
    void sendResult(LoadError error);
}
