package colors;

/**
 * Light colour (r, g, b) per asteroid hue 0 to 3: grey, blue, red, green.
 */
public final class ColorTable {

    public static final float[][] COLORS = {{1f, 1f, 1f}, {.8f, .8f, 1f}, {1f, .8f, .8f}, {.8f, 1f, .8f}};
}
