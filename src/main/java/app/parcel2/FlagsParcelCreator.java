/*
 * Rebuilds a FlagsParcel from a safe-parcel stream. After the object header, it reads fields until
 * the end offset, sorts each one by its id, and passes the five collected values to the
 * constructor.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creates {@link FlagsParcel} */
public final class FlagsParcelCreator implements Parcelable.Creator {

  /** {@inheritDoc} */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    boolean hasPasswordPrompt = false;
    boolean hideAcl = false;
    boolean canCreateFolder = false;
    boolean[] supportedSortKinds = null;
    boolean[] invalidSortKinds = null;

    // The returned end offset of this object bounds the loop below.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Casting to char keeps the low 16 bits of the header, which hold the field id. Ids 1 to 3
      // are booleans and ids 4 and 5 are boolean arrays.
      switch ((char) header) {
        case 1:
          hasPasswordPrompt = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          hideAcl = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          canCreateFolder = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          supportedSortKinds = SafeParcelReader.createBooleanArray(parcel, header);
          break;
        case 5:
          invalidSortKinds = SafeParcelReader.createBooleanArray(parcel, header);
          break;
        default:
          // Unknown ids are skipped, and any field absent from the stream keeps its default of
          // false or null.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FlagsParcel(
        hasPasswordPrompt, hideAcl, canCreateFolder, supportedSortKinds, invalidSortKinds);
  }

  /** {@inheritDoc} */
  @Override
  public final Object[] newArray(int size) {
    return new FlagsParcel[size];
  }
}
