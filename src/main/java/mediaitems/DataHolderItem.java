/*
 * Presents one row of a DataHolder as a ContentItem, reading each property from the column named
 * in the supplied Columns whenever a getter is called. Parceling copies the row into an
 * ExitConfirmPopup and writes it with ContentItemCreator.writeItem, so the receiving side rebuilds
 * an ExitConfirmPopup rather than a row view.
 */
package mediaitems;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderItem extends databuffer.DataRow implements ContentItem {

    public final Columns columns;

    /**
     * index selects the row within h, and cls supplies the column names that every getter reads.
     */
    public DataHolderItem(DataHolder h, int index, Columns cls) {
        super(h, index);
        columns = cls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The copy is needed because writeItem takes the fields of an ExitConfirmPopup, not this
        // row view.
        ExitConfirmPopup clone = new ExitConfirmPopup(this);
        ContentItemCreator.writeItem(clone, parcel, flags);
    }

    @Override
    public long getTimestamp() {
        return getLong(columns.timestamp);
    }

    @Override
    public Uri getIconUri() {
        return getUri(columns.iconUri);
    }

    @Override
    public Uri getThumbnailUri() {
        return getUri(columns.thumbnailUri);
    }

    @Override
    public String getTitle() {
        return getString(columns.title);
    }

    @Override
    public String getSubtitle() {
        return getString(columns.subtitle);
    }

    @Override
    public Uri getWebUri() {
        return getUri(columns.webUri);
    }

    @Override
    public boolean equals(Object obj) {
        // equals, hashCode and toString all delegate to ExitConfirmPopup's static helpers, so the
        // three stay defined in one place.
        return ExitConfirmPopup.contentEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return ExitConfirmPopup.contentHashCode(this);
    }

    @Override
    public String toString() {
        return ExitConfirmPopup.contentToString(this);
    }
}
