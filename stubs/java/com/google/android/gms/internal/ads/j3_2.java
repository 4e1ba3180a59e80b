// Stand-in for ExoPlayer's DefaultTrackSelector as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

import app.core2.OutputCapabilities;

public final class j3_2 {
    public final Object c = new Object();
    public boolean e;
    public Params f;
    public OutputCapabilities g;
    public Object h;

    public static final class Params {
        public boolean limitChannels;
    }
}
