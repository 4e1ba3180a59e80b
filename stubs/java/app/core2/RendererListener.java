// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener as shaded in the ads SDK.
package app.core2;

public final class RendererListener {
    public Owner owner;

    public static final class Owner {
        public Object dispatcher;
    }
}
