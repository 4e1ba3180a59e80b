// Stand-in for an ExoPlayer load-started analytics event as shaded in the ads SDK (renamed app.core2.dp0).
package app.core2;

public class dp0 {
    public dp0(n82 eventTime, ec2 loadEventInfo, jc2 mediaLoadData) {
    }
}
