// Stand-in for an R8-merged SDK interface with a stop call.
package core;

public interface Stoppable {
    void stop();
}
