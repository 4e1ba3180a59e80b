package app.asteroids.world;

import se.braravo.android.engine.gui.GUIImage;

public final class ImageSlot {
    public int pointerId = -1;
    public float areaWidth;
    public float maxRadius;
    public float areaHeight;
    public float baseY;
    public float baseX;

    public float knobX;
    public float knobY;
    public GUIImage baseImage;
    public GUIImage knobImage;
    public boolean pressed = false;

    public ImageSlot(GUIImage baseImage, GUIImage knobImage, float areaWidth, float areaHeight) {
        this.maxRadius = 1.0f;
        this.baseImage = baseImage;
        this.knobImage = knobImage;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        // The radius is 0.385 of the image width; for example, width 100 gives 38.5.
        this.maxRadius = baseImage.getWidth() * 0.5f * 0.77f;
        // Fall back to a unit radius for images too small to measure.
        if (this.maxRadius < 0.1f) {
            this.maxRadius = 1.0f;
        }
    }
}
