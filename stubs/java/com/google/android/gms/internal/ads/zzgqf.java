// Stand-in for Tink's OutputPrefixType proto enum as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public enum zzgqf {
    UNRECOGNIZED;

    public int a() {
        return -1;
    }

    public static zzgqf f(int value) {
        return null;
    }
}
