// Stand-in for javax.inject.Provider as shaded in the ads SDK.
package app.core2;

public interface Provider {
    Object get();
}
