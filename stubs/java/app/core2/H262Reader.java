// Stand-in for ExoPlayer's H262Reader as shaded in the ads SDK.
package app.core2;

public final class H262Reader extends ElementaryStreamReader {

    public H262Reader(Object userDataReader) {
    }
}
