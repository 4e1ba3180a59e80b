// Stand-in for ExoPlayer's LoadEventInfo as shaded in the ads SDK (renamed app.core2.ec2).
package app.core2;

public class ec2 {
}
