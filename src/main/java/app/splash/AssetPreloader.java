package app.splash;

import android.app.Activity;

import java.io.InputStream;

/**
 * Reads each top-level asset once while the loading splash shows, so that the loading state
 * finds them cached. A file that can't be read is skipped.
 */
public final class AssetPreloader {

    public AssetPreloader(Activity activity) {
        byte[] buffer = new byte[8192];
        try {
            for (String name : activity.getAssets().list("")) {
                try (InputStream stream = activity.getAssets().open(name)) {
                    while (stream.read(buffer) > 0) {
                    }
                } catch (Exception e) {
                    // A folder, or nothing to preload.
                }
            }
        } catch (Exception e) {
            // Nothing to preload.
        }
    }
}
