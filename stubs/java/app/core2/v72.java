// Stand-in for ExoPlayer's player internals as shaded in the ads SDK (renamed app.core2.v72).
package app.core2;

public class v72 {
    public a_2 b;

    /** Holder of the analytics listener */
    public static class a_2 {
        public m82 h;
    }
}
