// Stand-in for javax.inject.Provider as renamed in the SDKs (app.inject.InstanceProvider).
package app.inject;

public interface InstanceProvider<T> {
    T get();
}
