// Stand-in for the ads SDK's synthetic builder-constructor marker.
package app.markers;

public interface BuilderTag {
}
