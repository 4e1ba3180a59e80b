// Stand-in for an ads SDK failure listener (renamed com.google.android.gms.internal.ads.g_2).
package com.google.android.gms.internal.ads;

public interface g_2 {
}
