// Stand-in for Tink's Parameters as shaded in the ads SDK.
package app.core2;

public interface KeyFormat {
}
