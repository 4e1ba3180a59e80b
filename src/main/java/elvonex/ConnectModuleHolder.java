/*
 * Holds one ElvoNexRepository behind the z3.k_2 interface.
 */
package elvonex;

public final class ConnectModuleHolder implements z3.k_2 {
    public final ElvoNexRepository module;

    public ConnectModuleHolder(ElvoNexRepository module) {
        this.module = module;
    }
}
