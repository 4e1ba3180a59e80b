// Stand-in for Dagger's Lazy as shaded in the ads SDK.
package app.core2;

public interface Supplier {
    Object get();
}
