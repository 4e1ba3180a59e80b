// Stand-in for Dagger's Factory (a javax.inject.Provider) as shaded in the ads SDK.
package app.core2;

public interface Provider2 {
    Object get();
}
