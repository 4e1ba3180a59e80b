package app.asteroids.world;

import se.braravo.android.engine.scene.SceneNode;

public final class ScreenBounds {
    public float topY;
    public float bottomY;
    public float maxY;
    public float minY;
    public float minX;
    public float leftWrapX;
    public float rightX;
    public float maxX;
    public float wrapOffsetX;
    public float wrapOffsetY;
    public float width;
    public float height;

    /**
     * Bounds are centred on the origin. Example: 800 by 480 gives x from -400 to 400 and y from
     * -240 to 240.
     */
    public ScreenBounds(int i, int i2) {
        float f = i;
        this.width = f;
        this.height = i2;
        float f2 = i2 * 0.5f;
        this.topY = f2;
        this.maxY = f2;
        float f3 = i2 * -0.5f;
        this.bottomY = f3;
        this.minY = f3;
        float f4 = f * -0.5f;
        this.minX = f4;
        this.maxX = f4;
        float f5 = f * 0.5f;
        this.rightX = f5;
        this.leftWrapX = f5;
        this.wrapOffsetX = f4;
        this.wrapOffsetY = f5;
    }

    /** Moves the node to the opposite edge when it leaves the bounds in its direction of travel. */
    public final void wrapNode(SceneNode node, float f, float f2) {
        float[] fArr = node.mPosition.data;

        // Each edge also checks the sign of movement, so a node just placed on the far edge is not
        // wrapped straight back.
        if (fArr[0] < this.minX && f < 0.0f) {
            fArr[0] = this.leftWrapX;
        }
        if (fArr[0] > this.rightX && f > 0.0f) {
            fArr[0] = this.maxX;
        }
        if (fArr[1] > this.maxY && f2 > 0.0f) {
            fArr[1] = this.bottomY;
        }
        if (fArr[1] < this.minY && f2 < 0.0f) {
            fArr[1] = this.topY;
        }
    }

}
