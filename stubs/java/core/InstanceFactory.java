// Stand-in for an R8-merged SDK factory interface.
package core;

public interface InstanceFactory {
    Object createHelper();
}
