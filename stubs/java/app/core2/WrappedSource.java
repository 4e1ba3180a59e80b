// Stand-in for the ads SDK's forwarding wrapper around a BaseTimeline.
package app.core2;

public abstract class WrappedSource {

    public WrappedSource(BaseTimeline base) {
    }

    public abstract long getSize();
}
