package game.ui;

import android.app.Activity;

import java.io.InputStream;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.gui.GUIImage;
import se.braravo.android.engine.gui.GUIImageButton;
import se.braravo.android.engine.gui.GUILabel;
import se.braravo.android.engine.gui.GUIPanel;
import se.braravo.android.engine.gui.spec.GUISpecification;
import se.braravo.android.engine.gui.spec.GUISpecificationLoader;

import app.asteroids.world.CellFlags;
import app.asteroids.world.ImageSlot;
import app.asteroids.world.LevelStats;

/**
 * This panel holds the controls of the joypad.
 */
public final class JoypadPanel extends GUIPanel {

    public GUIImageButton throttleButton;
    public GUIImageButton bombButton;
    public GUIImageButton shieldButton;
    public GUILabel bombText;
    public GUILabel shieldText;
    public GUIImage joypadImage;
    public GUIImage joypadPress;

    public CellFlags inputFlags;
    public LevelStats levelStats;

    public ImageSlot joystick;

    /**
     * Builds the controls from gui/joypadpanel.xml. Any control that fails to load stays null, so
     * every later use checks for null.
     */
    public JoypadPanel(Activity activity, EngineContext engineContext, int width, int height, CellFlags inputFlags, LevelStats levelStats) {
        super(null);

        //Set listeners
        this.inputFlags = inputFlags;
        this.levelStats = levelStats;

        //Load the predefined gui
        try (InputStream in = activity.getAssets().open("gui/joypadpanel.xml")) {

            GUISpecification spec = GUISpecificationLoader.loadFromXMLStream(in);
            spec.buildPanelAndInsert(engineContext.mTextureManager, this, width, height);

            // A missing asset or a control of another type throws. The catch below then leaves
            // this field and all fields after it null, so lookup order matters.
            throttleButton = (GUIImageButton) spec.findControlByName("throttleButton");

            bombButton = (GUIImageButton) spec.findControlByName("weaponButton");
            shieldButton = (GUIImageButton) spec.findControlByName("shieldButton");
            bombText = (GUILabel) spec.findControlByName("weaponText");

            shieldText = (GUILabel) spec.findControlByName("shieldText");
            joypadImage = (GUIImage) spec.findControlByName("joypadImage");
            joypadPress = (GUIImage) spec.findControlByName("joypadPress");
        } catch (Exception e) {
            //Controls that failed to load stay null
        }
        // Runs even when loading failed, so the panel always gets its full size.
        setPositionAndSize(0, 0, width, height);

        // joypadImage and joypadPress may be null here when loading failed; ImageSlot receives
        // them as they are.
        joystick = new ImageSlot(joypadImage, joypadPress, width, height);
    }

    /**
     * Shows or hides the button backgrounds.
     *
     * @param visible True if the button backgrounds should be visible after this call, false otherwise.
     */
    public final void setButtonsVisible(boolean visible) {
        if (throttleButton != null) throttleButton.setBackgroundVisibility(visible);
        if (shieldButton != null) shieldButton.setBackgroundVisibility(visible);
        if (bombButton != null) bombButton.setBackgroundVisibility(visible);
    }

    /**
     * Sets the buttons dimmed or bright.
     *
     * @param dimmed 'true' if the buttons should be dimmed after this call, 'false' if not dimmed.
     */
    public final void setButtonsDimmed(boolean dimmed) {
        // Dimmed means half opacity (0.5); otherwise fully opaque (1). The labels dim together
        // with the buttons.
        float alpha = dimmed ? 0.5f : 1f;

        if (throttleButton != null) throttleButton.setAlpha(alpha);
        if (shieldButton != null) shieldButton.setAlpha(alpha);
        if (bombButton != null) bombButton.setAlpha(alpha);
        if (bombText != null) bombText.setAlpha(alpha);
        if (shieldText != null) shieldText.setAlpha(alpha);
    }

    /** Control mode: 0 dynamic joystick, 1 fixed, 2 point controls. */
    public int controlMode = 0;

    /**
     * The bomb and shield counts last shown; -1 forces the first refresh.
     */
    public int shownBombCount = -1;
    public int shownShieldCount = -1;
}
