// Stand-in for ExoPlayer's AnalyticsListener.EventTime as shaded in the ads SDK (renamed app.core2.n82).
package app.core2;

public class n82 {
}
