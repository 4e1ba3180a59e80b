/*
 * Builds a clickable zone from a specification node's position and size attributes, returning null
 * if anything throws so the caller skips the node.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIClickZone;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.textures.TextureManager;

public class ClickZoneBuilder implements GUIControlBuilder {

    @Override
    public GUIControl build(Node node, float screenWidth, float screenHeight, TextureManager tempTextureManager) {
        try {
            boolean scaleSizeByWidth = node.attributes.getBoolean("scaleSizeByWidth", false);
            boolean scalePositionByWidth = node.attributes.getBoolean("scalePositionByWidth", false);
            boolean fromRight = node.attributes.getBoolean("fromRight", false);
            boolean fromBottom = node.attributes.getBoolean("fromBottom", false);

            float x = node.attributes.getFloat("x", 0.0F);
            float y = node.attributes.getFloat("y", 0.0F);
            float width = node.attributes.getFloat("width", 1.0f);
            float height = node.attributes.getFloat("height", 1.0f);
            boolean inPixels = node.attributes.getBoolean("inPixels");
            // Unless inPixels is set, values are screen fractions: x and width scale by screen
            // width, and y and height scale by screen height unless the scale-by-width flags ask
            // otherwise.
            if (!inPixels) {
                x *= screenWidth;
                y *= scalePositionByWidth ? screenWidth : screenHeight;
                width *= screenWidth;
                height *= scaleSizeByWidth ? screenWidth : screenHeight;
            }
            // fromRight and fromBottom measure from the far edge; for example, x 0.1 on an
            // 800-wide screen gives 80, then 720.
            if (fromRight) x = screenWidth - x;
            if (fromBottom) y = screenHeight - y;

            GUIClickZone clickZone = new GUIClickZone();
            clickZone.setPositionAndSize(x, y, width, height);
            return clickZone;
        } catch (Exception e) {
            return null;
        }
    }
}
