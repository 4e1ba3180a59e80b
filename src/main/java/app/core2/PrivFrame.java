/*
 * Frame with id "PRIV" holding an owner string and a raw byte payload, written to and rebuilt from
 * an Android Parcel through CREATOR; equals and hashCode cover both fields, toString only the
 * owner.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PrivFrame extends Frame {
    public static final Parcelable.Creator<PrivFrame> CREATOR = new PrivFrameCreator();
    public final String owner;
    public final byte[] payload;

    /**
     * Reads owner and then payload, the order writeToParcel writes them; changing either side
     * alone would misread the parcel.
     */
    public PrivFrame(Parcel parcel) {
        super("PRIV");
        String readString = parcel.readString();
        int i = Util.VERSION;
        this.owner = readString;
        byte[] createByteArray = parcel.createByteArray();
        this.payload = createByteArray;
    }

    public PrivFrame(String str, byte[] bArr) {
        super("PRIV");
        this.owner = str;
        this.payload = bArr;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.owner);
        parcel.writeByteArray(this.payload);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a PrivFrame; the payload is
        // compared by content, not reference.
        if (obj != null && PrivFrame.class == obj.getClass()) {
            PrivFrame privFrame = (PrivFrame) obj;
            if (Util.areEqual(this.owner, privFrame.owner) && Arrays.equals(this.payload, privFrame.payload)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.owner;
        // 527 is 17 * 31; a null owner counts as 0, so with an empty payload array the result is
        // 527 * 31 + 1 = 16338.
        return (((str != null ? str.hashCode() : 0) + 527) * 31) + Arrays.hashCode(this.payload);
    }

    @Override
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }
}
