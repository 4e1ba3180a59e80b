// Stand-in for the ads SDK's ad request parcel (renamed com.google.android.gms.internal.ads.l_2).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class l_2 {
    /** The context */
    public Context j;
    /** The label */
    public String w;
    /** The size */
    public int x;
}
