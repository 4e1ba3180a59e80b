/*
 * Component scope that also gives access to a ResourcePool through getPool.
 */
package app.core2;

public interface ProviderHolder extends ComponentScope {
    ResourcePool getPool();
}
