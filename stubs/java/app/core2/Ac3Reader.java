// Stand-in for ExoPlayer's Ac3Reader as shaded in the ads SDK.
package app.core2;

public final class Ac3Reader extends ElementaryStreamReader {

    public Ac3Reader(String language) {
    }
}
