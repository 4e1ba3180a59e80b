// Stand-in for ExoPlayer's MediaPeriodId as shaded in the ads SDK (renamed app.core2.mc2).
package app.core2;

public class mc2 {
}
