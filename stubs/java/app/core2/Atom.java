// Stand-in for ExoPlayer's MP4 Atom as shaded in the ads SDK.
package app.core2;

public class Atom {
    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    public static String typeToString(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }
}
