// Stand-in for Play Billing's internal logger (renamed a_2).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class a_2 {
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
