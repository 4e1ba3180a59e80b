// Stand-in for Play services' DataHolder.
package com.google.android.gms.common.data;

public class DataHolder {
    /** The status code. */
    public int l;

    public void close() {
    }
}
