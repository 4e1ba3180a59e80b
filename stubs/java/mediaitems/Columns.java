// Stand-in for Play Games' column names of a content item (renamed mediaitems.Columns).
package mediaitems;

public class Columns {
    public String title;
    public String subtitle;
    public String timestamp;
    public String iconUri;
    public String thumbnailUri;
    public String webUri;
}
