// Stand-in for Google Mobile Ads' AdRequest; it is also the request type of the renamed ad API copies.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest extends o2.e_2 implements o2.AdRequest, adsapi.AdRequest {

    public static class Builder {
        /** Network extras (the npa flag); the stand-in serves the same ads either way. */
        public void a(Bundle extras) {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
