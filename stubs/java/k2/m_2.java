// Stand-in for Play services' IObjectWrapper reply reader (renamed k2.m_2), on app.util.ParcelUtils.
package k2;

import android.os.Parcel;

import app.dynamic.IObjectWrapper;
import app.util.ParcelUtils;

public class m_2 {

    /** Reads an IObjectWrapper from the reply and recycles it. */
    public static IObjectWrapper b(Parcel reply) {
        return ParcelUtils.readBinderInterface(reply, reply);
    }
}
