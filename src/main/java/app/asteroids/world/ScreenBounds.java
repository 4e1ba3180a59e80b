/*
 * Derives screen edges from a width and height centred on the origin and wraps scene nodes to the
 * opposite edge when they leave. For example, width 800 and height 600 give x edges at -400 and
 * 400 and y edges at -300 and 300.
 */
package app.asteroids.world;

import se.braravo.android.engine.scene.SceneNode;

public final class ScreenBounds {
    public float topY;
    public float bottomY;
    public float maxY;
    public float minY;
    public float minX;
    public float rightEdgeX;
    public float rightX;
    public float leftEdgeX;
    public float wrapOffsetX;
    public float entryEdgeX;
    public float width;
    public float height;

    public ScreenBounds(int width, int height) {
        this.width = width;
        this.height = height;
        this.topY = height * 0.5f;
        this.maxY = height * 0.5f;
        this.bottomY = height * -0.5f;
        this.minY = height * -0.5f;
        this.minX = width * -0.5f;
        this.leftEdgeX = width * -0.5f;
        this.rightX = width * 0.5f;
        this.rightEdgeX = width * 0.5f;
        this.wrapOffsetX = width * -0.5f;
        this.entryEdgeX = width * 0.5f;
    }

    /** Moves the node to the opposite edge when it leaves the bounds in its direction of travel. */
    public final void wrapNode(SceneNode node, float velocityX, float velocityY) {
        // The position array is edited in place, so the node moves without a separate setter call.
        float[] position = node.mPosition.data;

        // A wrap happens only while moving outward, so a node just outside but heading back in is
        // left alone. With width 800, x = -401 and a negative velocity lands the node at 400; x =
        // -400 exactly is not wrapped.
        if (position[0] < this.minX && velocityX < 0.0f) {
            position[0] = this.rightEdgeX;
        }
        if (position[0] > this.rightX && velocityX > 0.0f) {
            position[0] = this.leftEdgeX;
        }
        if (position[1] > this.maxY && velocityY > 0.0f) {
            position[1] = this.bottomY;
        }
        if (position[1] < this.minY && velocityY < 0.0f) {
            position[1] = this.topY;
        }
    }

}
