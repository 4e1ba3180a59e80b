// Stand-in for Play Games' frozen content item entity (renamed mediaitems.ExitConfirmPopup).
package mediaitems;

import android.net.Uri;

import java.util.Arrays;

public class ExitConfirmPopup {
    public final String title;
    public final String subtitle;
    public final long timestamp;
    public final Uri iconUri;
    public final Uri thumbnailUri;
    public final Uri webUri;

    public ExitConfirmPopup(String title, String subtitle, long timestamp, Uri iconUri, Uri thumbnailUri, Uri webUri) {
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.iconUri = iconUri;
        this.thumbnailUri = thumbnailUri;
        this.webUri = webUri;
    }

    public ExitConfirmPopup(ContentItem item) {
        this(item.getTitle(), item.getSubtitle(), item.getTimestamp(), item.getIconUri(), item.getThumbnailUri(), item.getWebUri());
    }

    private static Object[] fields(ContentItem item) {
        return new Object[]{item.getTitle(), item.getSubtitle(), item.getTimestamp(), item.getIconUri(), item.getThumbnailUri(), item.getWebUri()};
    }

    public static boolean contentEquals(ContentItem item, Object other) {
        return other instanceof ContentItem && Arrays.equals(fields(item), fields((ContentItem) other));
    }

    public static int contentHashCode(ContentItem item) {
        return Arrays.hashCode(fields(item));
    }

    public static String contentToString(ContentItem item) {
        return Arrays.toString(fields(item));
    }
}
