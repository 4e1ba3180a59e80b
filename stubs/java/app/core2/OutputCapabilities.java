// Stand-in for ExoPlayer's DefaultTrackSelector.SpatializerWrapperV32 as shaded in the ads SDK.
package app.core2;

public final class OutputCapabilities {
    public boolean supported;

    public boolean isEnabled() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean canHandle(Object audioAttributes, TrackFormat format) {
        return false;
    }
}
