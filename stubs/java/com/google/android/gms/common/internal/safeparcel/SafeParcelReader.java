// Stand-in for Play services' SafeParcelReader (obfuscated member names as called).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** validateObjectHeader: returns the end position of the object. */
    public static int s(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        // Throws IllegalArgumentException and never checks the end against the data size; the real
        // reader throws ParseException in both cases.
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header");
        }
        return parcel.dataPosition() + size;
    }

    /** readInt */
    public static int o(Parcel parcel, int header) {
        // Ignores the field size; the real reader throws unless it is 4, as readLong and
        // readBoolean check for 8 and 4.
        size(parcel, header);
        return parcel.readInt();
    }

    /** createParcelable */
    public static <T> T e(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        // A zero-size field still reaches the creator; the real reader returns null there.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createBundle */
    public static Bundle b(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** readIBinder */
    public static IBinder n(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createString */
    public static String f(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** skipUnknownField */
    public static void r(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** ensureAtEnd */
    public static void k(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            // IllegalArgumentException here; the real reader throws ParseException.
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    public static int validateObjectHeader(Parcel parcel) {
        return s(parcel);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        r(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        k(parcel, end);
    }

    public static String createString(Parcel parcel, int header) {
        return f(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return e(parcel, header, creator);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt() != 0;
    }

    public static boolean[] createBooleanArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        boolean[] value = parcel.createBooleanArray();
        parcel.setDataPosition(start + size);
        return value;
    }
}
