/*
 * Overlay-level GUI control with an empty layout and empty activation hooks, which Overlay calls
 * on front changes.
 */
package se.braravo.android.engine.gui;

public class GUIPanel extends GUIControl {

    public GUIPanel( GUIDrawableSprite drawableSprite ) {
        super(drawableSprite);
    }

    @Override
    public void layout() {}

    public void onActivating() {}

    public void onDeactivating() {}
}
