// Stand-in for an R8-merged SDK class selected by an int kind.
package core;

public class LazyTask {
    public LazyTask(int kind) {
    }
}
