// Stand-in for ExoPlayer's PositionHolder as shaded in the ads SDK.
package app.core2;

public final class PositionHolder {
    public long position;
}
