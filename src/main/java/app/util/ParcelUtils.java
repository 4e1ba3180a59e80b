/*
 * Two unrelated static helpers. One returns (max - min) * s + tOffset. The other reads a strong
 * binder from a parcel, wraps it as IObjectWrapper and finishes the reply parcel.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;

import app.core2.ParcelWriter;
import app.dynamic.IObjectWrapper;

public final class ParcelUtils {

    public static float lerp(float max, float min, float s, float tOffset) {
        return (max - min) * s + tOffset;
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel, Parcel reply) {
        IBinder iBinder = parcel.readStrongBinder();
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(iBinder);
        ParcelWriter.finish(reply);

        return objectWrapper;
    }

}
