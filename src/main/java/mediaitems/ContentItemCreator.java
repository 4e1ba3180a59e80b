/*
 * Reads and writes content items in a safe-parcel layout: a header that bounds the object, then
 * six fields tagged with ids 1 to 6 for title, subtitle, timestamp and the icon, thumbnail and web
 * Uris. writeItem emits the fields from an ExitConfirmPopup, and createFromParcel reads them back
 * in any order into a new ExitConfirmPopup. The ids in writeItem and the switch cases must stay in
 * step, or values land in the wrong fields or are skipped.
 */
package mediaitems;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcels.ParcelWriter;

/**
 * Specialized {@link Parcelable.Creator} for {@link ContentItem} instances.
 * Provides Factory and Writer methods.
 */
public final class ContentItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        long timestamp;
        String title;
        String subtitle;
        Uri iconUri;
        Uri thumbUri;
        Uri webUri;

        // Returns the end position of this object in the parcel, which bounds the field loop.
        int safe_size = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null strings and Uris, and a
        // timestamp of 0.
        timestamp = 0L;
        title = null;
        subtitle = null;
        iconUri = null;
        thumbUri = null;
        webUri = null;

        // Each pass reads one field header, and exactly one reader call then consumes that field's
        // payload, so dataPosition advances toward safe_size.
        while (parcel.dataPosition() < safe_size) {

            int safe_param = parcel.readInt();

            // the lower 16 bits of the header hold the field id
            switch ((char)safe_param) {
              case 1:
                title = SafeParcelReader.createString(parcel, safe_param);
                break;
              case 2:
                subtitle = SafeParcelReader.createString(parcel, safe_param);
                break;
              case 3:
                timestamp = SafeParcelReader.readLong(parcel, safe_param);
                break;
              case 4:
                iconUri = SafeParcelReader.createParcelable(parcel, safe_param, Uri.CREATOR);
                break;
              case 5:
                thumbUri = SafeParcelReader.createParcelable(parcel, safe_param, Uri.CREATOR);
                break;
              case 6:
                webUri = SafeParcelReader.createParcelable(parcel, safe_param, Uri.CREATOR);
                break;
              // Unknown ids are skipped using the size in their header, so a parcel carrying extra
              // fields still reads.
              default:
                SafeParcelReader.skipUnknownField(parcel, safe_param);
                break;
            }
        }

        // Throws if reading stopped anywhere but safe_size, for example when a field ran past the
        // object's end.
        SafeParcelReader.ensureAtEnd(parcel, safe_size);

        return new ExitConfirmPopup(title, subtitle, timestamp, iconUri, thumbUri, webUri);
    }

    @Override
    public Object[] newArray(int size) {
        // Element type matches the ExitConfirmPopup that createFromParcel builds.
        return new ExitConfirmPopup[size];
    }

    /** Writes the ContentItem properties to the Parcel. */
    public static void writeItem(ExitConfirmPopup item, Parcel parcel, int flags) {
        // finishHeader is given the position beginHeader returns, so the two calls must bracket
        // every field write.
        int safe_size = ParcelWriter.beginHeader(parcel, 20293);

        ParcelWriter.writeString(parcel, 1, item.title);
        ParcelWriter.writeString(parcel, 2, item.subtitle);
        ParcelWriter.writeLong(parcel, 3, item.timestamp);
        ParcelWriter.writeParcelable(parcel, 4, item.iconUri, flags);
        ParcelWriter.writeParcelable(parcel, 5, item.thumbnailUri, flags);
        ParcelWriter.writeParcelable(parcel, 6, item.webUri, flags);

        ParcelWriter.finishHeader(parcel, safe_size);
    }
}
