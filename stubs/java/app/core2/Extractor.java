// Stand-in for ExoPlayer's Extractor as shaded in the ads SDK.
package app.core2;

import com.google.android.gms.internal.ads.zzcc;

public interface Extractor {
    boolean sniff(ExtractorInput input);

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder positionHolder) throws zzcc;

    void seek(long position, long timeUs);
}
