// Stand-in for ExoPlayer's Timeline as shaded in the ads SDK.
package app.core2;

public class BaseTimeline {
}
