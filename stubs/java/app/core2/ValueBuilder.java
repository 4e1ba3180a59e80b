// Stand-in for ExoPlayer's FlagSet.Builder as shaded in the ads SDK.
package app.core2;

public final class ValueBuilder {

    public Object build() {
        return null;
    }
}
