// Stand-in for the ads SDK's synthetic builder-constructor marker.
package app.core2;

public interface BuilderSelector {
}
