/*
 * Contract for turning one specification node into a GUI control for the given screen size.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.textures.TextureManager;

public interface GUIControlBuilder {
    public GUIControl build(Node node, float screenWidth, float screenHeight, TextureManager tempTextureManager);
}
