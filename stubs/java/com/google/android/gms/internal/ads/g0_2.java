// Stand-in for an ads SDK ad configuration (renamed g0_2).
package com.google.android.gms.internal.ads;

public class g0_2 {
    public boolean O;
}
