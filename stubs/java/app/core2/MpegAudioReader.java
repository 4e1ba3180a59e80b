// Stand-in for ExoPlayer's MpegAudioReader as shaded in the ads SDK.
package app.core2;

public final class MpegAudioReader extends ElementaryStreamReader {

    public MpegAudioReader(String language) {
    }
}
