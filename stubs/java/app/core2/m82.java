// Stand-in for ExoPlayer's AnalyticsListener as shaded in the ads SDK (renamed app.core2.m82).
package app.core2;

public interface m82 {
}
