// Stand-in for Tink's HashType proto enum as shaded in the ads SDK.
package com.google.android.gms.internal.ads;

public enum zzgol {
}
