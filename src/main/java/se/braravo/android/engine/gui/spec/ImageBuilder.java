/*
 * Builds an image control from a specification node by resolving its position and size against the
 * screen and wrapping a sprite of the named texture. A missing texture attribute, a texture the
 * manager does not return, or any exception gives null, which the caller treats as no control.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIDrawableFixed;
import se.braravo.android.engine.gui.GUIDrawableNinePatch;
import se.braravo.android.engine.gui.GUIDrawableSprite;
import se.braravo.android.engine.gui.GUIImage;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;
import se.braravo.android.engine.textures.TextureManager;

public class ImageBuilder implements GUIControlBuilder {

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
            // Without inPixels, the values are screen fractions: x and width scale by screen
            // width, and y and height by screen height unless scalePositionByWidth or
            // scaleSizeByWidth switch them to width. For example, y 0.25 on a 480-high screen
            // gives 120, and with fromBottom it becomes 360.
            if (!inPixels) {
                x *= screenWidth;
                y *= scalePositionByWidth ? screenWidth : screenHeight;
                width *= screenWidth;
                height *= scaleSizeByWidth ? screenWidth : screenHeight;
            }
            if (fromRight) x = screenWidth - x;
            if (fromBottom) y = screenHeight - y;

            String textureName = node.attributes.getString("texture", null);
            if (textureName == null) return null;

            Texture tex = tempTextureManager.getTexture(textureName);
            if (tex == null) return null;

            int subTextureX = node.attributes.getInteger("subTextureX", 0);
            int subTextureY = node.attributes.getInteger("subTextureY", 0);
            int ninePatchMargin = node.attributes.getInteger("ninePatchMargin", 0);
            int[] textureStates = null;

            int numSubTexturesX = tex.mNumSubTexturesX;
            int numSubTexturesY = tex.mNumSubTexturesY;

            // The texture's own grid is overridden only when both counts are present.
            if (node.attributes.hasKey("numSubTexturesX") && node.attributes.hasKey("numSubTexturesY")) {
                numSubTexturesX = node.attributes.getInteger("numSubTexturesX", 1);
                numSubTexturesY = node.attributes.getInteger("numSubTexturesY", 1);
            }

            // A missing or unreadable textureStates leaves the array null, which falls back to one
            // state from subTextureX and subTextureY.
            try {
                textureStates = node.attributes.getIntegerArray("textureStates");
            } catch (Exception e) {
            }

            TextureAnimationSet textureAnimationSet;

            if (textureStates != null) {
                textureAnimationSet = new TextureAnimationSet(numSubTexturesX, numSubTexturesY);
                // States are taken as x, y pairs in order; an odd final value is ignored.
                for (int i = 0; i < textureStates.length / 2; ++i) {
                    textureAnimationSet.addState(textureStates[i * 2], textureStates[i * 2 + 1]);
                }
            } else {
                textureAnimationSet = new TextureAnimationSet(numSubTexturesX, numSubTexturesY)
                        .addState(subTextureX, subTextureY);
            }

            // A positive ninePatchMargin selects a nine-patch with that margin on every side,
            // otherwise a fixed sprite; position and size are set on the wrapping image
            // afterwards.
            GUIDrawableSprite image = ninePatchMargin > 0 ? new GUIDrawableNinePatch(tex, textureAnimationSet, ninePatchMargin, ninePatchMargin, ninePatchMargin, ninePatchMargin) : new GUIDrawableFixed(tex, textureAnimationSet);
            GUIImage guiImage = new GUIImage(image);

            guiImage.setPositionAndSize(x, y, width, height);

            return guiImage;
        } catch (Exception e) {
            return null;
        }
    }
}
