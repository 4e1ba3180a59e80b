// Stand-in for an R8-merged SDK class selected by an int kind.
package core;

public class DefaultFactory {
    public DefaultFactory(int kind) {
    }
}
