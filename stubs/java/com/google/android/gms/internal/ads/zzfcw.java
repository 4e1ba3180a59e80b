// Stand-in for the ads SDK's response parse exception.
package com.google.android.gms.internal.ads;

public class zzfcw extends Exception {
    public zzfcw(String message, Throwable cause) {
        super(message, cause);
    }
}
