package app.asteroids.world;

import se.braravo.android.engine.gui.GUIImage;

public final class ImageSlot {
    public int index = -1;
    public float positionX;
    public float scale;
    public float positionY;
    public float offsetY;
    public float offsetX;

    public float targetX;
    public float targetY;
    public GUIImage image;
    public GUIImage pressedImage;
    public boolean pressed = false;

    public ImageSlot(GUIImage g, GUIImage g2, float f, float f2) {
        this.scale = 1.0f;
        this.image = g;
        this.pressedImage = g2;
        this.positionX = f;
        this.positionY = f2;
        // Scale is 0.385 of the image width; for example, width 100 gives 38.5.
        this.scale = g.getWidth() * 0.5f * 0.77f;
        // Fall back to unit scale for images too small to measure.
        if (this.scale < 0.1f) {
            this.scale = 1.0f;
        }
    }
}
