package mediaitems;

import android.net.Uri;
import android.os.Parcelable;

/**
 * {@link Parcelable} content item with a title, a subtitle, a timestamp and three content Uris.
 */
public interface ContentItem extends databuffer.DataItem, Parcelable {

    /**
     * Get the title for this list item.
     */
    String getTitle();

    /**
     * Get the subtitle for this list item.
     */
    String getSubtitle();

    /**
     * Get the timestamp for this list item.
     */
    long getTimestamp();

    /**
     * Get the icon content Uri for this list item.
     */
    Uri getIconUri();

    /**
     * Get the thumbnail content Uri for this list item.
     */
    Uri getThumbnailUri();

    /**
     * Get the web content Uri for this list item.
     */
    Uri getWebUri();
}
