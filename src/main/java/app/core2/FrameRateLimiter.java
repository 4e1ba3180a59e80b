/*
 * Throttles frame notifications: each available frame posts a FrameNotifier for the marker to the
 * UI handler only if its timestamp is at least minIntervalNanos away from the last posted one. The
 * first frame is always posted.
 */
package app.core2;

import android.graphics.SurfaceTexture;

import app.ads3.TextStreams;
import app.flags.FlagRegistry;

import java.util.concurrent.TimeUnit;

public final class FrameRateLimiter
{
    public long lastTimestamp;
    public final long minIntervalNanos;
    public boolean first;

    public FrameRateLimiter()
    {
        // The interval is read from a flag in milliseconds once per instance, so a flag of 100
        // gives 100000000 ns; later flag changes do not apply.
        minIntervalNanos = TimeUnit.MILLISECONDS.toNanos((Long) FlagRegistry.instance.flags.get(AdFlags.frameIntervalMs));
        first = true;
    }

    // Posts a notification for the frame unless it follows the previous one too closely.
    public final void onFrameAvailable(SurfaceTexture texture, Marker2 marker)
    {
        if(marker == null)
            return;
        
        long timestamp = texture.getTimestamp();

        if(! first)
        {
            long delta = timestamp - lastTimestamp;
            if(Math.abs(delta) < minIntervalNanos)
                return;
        }
        first = false;

        lastTimestamp = timestamp;
        TextStreams.uiHandler.post(new FrameNotifier(marker, 0));
    }
}
