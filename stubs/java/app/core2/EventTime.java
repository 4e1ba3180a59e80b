// Stand-in for ExoPlayer's AnalyticsListener.EventTime as shaded in the ads SDK.
package app.core2;

public final class EventTime {
}
