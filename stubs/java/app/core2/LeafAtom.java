// Stand-in for ExoPlayer's MP4 Atom.LeafAtom as shaded in the ads SDK.
package app.core2;

public final class LeafAtom extends Atom {

    public LeafAtom(int type) {
        super(type);
    }
}
