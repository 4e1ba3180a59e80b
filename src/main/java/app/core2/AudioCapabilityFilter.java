/*
 * Decides whether an audio track format passes a channel-count limit, reading all of the owner's
 * fields while holding the owner.c lock. A format passes at once when owner.f.limitChannels is
 * off, owner.e is set, or the format has two or fewer channels. A multichannel format with a MIME
 * type recognised by the first switch passes below SDK 32, and also passes from SDK 32 on when
 * owner.g is null or not supported. Any other multichannel format passes only from SDK 32 on, and
 * only if owner.g is supported, enabled and available and can handle the format with owner.h.
 */
package app.core2;

public final class AudioCapabilityFilter implements Condition {

    public final com.google.android.gms.internal.ads.j3_2 owner;

    public AudioCapabilityFilter(com.google.android.gms.internal.ads.j3_2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(Object value) {
        com.google.android.gms.internal.ads.j3_2 owner = this.owner;
        TrackFormat format = (TrackFormat) value;
        boolean result;
        synchronized (owner.c) {
            result = false;
            if (owner.f.limitChannels && !owner.e && format.channelCount > 2) {
                boolean decided = false;
                String mimeType = format.mimeType;
                if (mimeType != null) {
                    int index;
                    // Switching on hashCode and then checking equals gives each recognised MIME
                    // type an index from 0 to 3. A string that only shares a hash value, or any
                    // unrecognised type, gets -1.
                    switch (mimeType.hashCode()) {
                        case -2123537834:
                            if (mimeType.equals("")) {
                                index = 2;
                                break;
                            }

                            index = -1;
                            break;
                        case 187078296:
                            if (mimeType.equals("audio/ac3")) {
                                index = 0;
                                break;
                            }

                            index = -1;
                            break;
                        case 187078297:
                            if (mimeType.equals("audio/ac4")) {
                                index = 3;
                                break;
                            }

                            index = -1;
                            break;
                        case 1504578661:
                            if (mimeType.equals("audio/eac3")) {
                                index = 1;
                                break;
                            }

                            index = -1;
                            break;
                        default:
                            index = -1;
                    }

                    switch (index) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Example: with the limit on, a six-channel audio/eac3 track on SDK 30
                            // passes here. The same track with an unlisted MIME type gets index
                            // -1, so decided stays false, and the SDK 32 check below rejects it.
                            if (Util.sdkVersion < 32) {
                                result = true;
                                decided = true;
                            } else if (owner.g == null || !owner.g.supported) {
                                result = true;
                                decided = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Reached for a null or unlisted MIME type, and for listed types on SDK 32 and up
                // when owner.g exists and is supported. In these cases the full set of capability
                // checks decides the result.
                if (!decided && Util.sdkVersion >= 32) {
                    OutputCapabilities capabilities = owner.g;
                    if (capabilities != null && capabilities.supported && capabilities.isEnabled()
                            && owner.g.isAvailable() && owner.g.canHandle(owner.h, format)) {
                        result = true;
                    }
                }
            } else {
                // No channel limit applies, so every format is accepted.
                result = true;
            }
        }
        return result;
    }
}
