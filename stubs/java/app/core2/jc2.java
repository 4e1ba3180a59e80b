// Stand-in for ExoPlayer's MediaLoadData as shaded in the ads SDK (renamed app.core2.jc2).
package app.core2;

public class jc2 {
}
