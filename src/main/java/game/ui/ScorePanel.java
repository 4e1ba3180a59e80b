/*
 * Builds the in-game score panel from the gui/scorepanel.xml asset and routes its clicks to the
 * game. The constructor first stores its collaborators, then builds the layout into this panel and
 * looks up each control by name. It attaches listeners to the hamburger button, the upgrade button
 * and the level bar click zone, fills in the paused texts and places the score label. Each
 * listener casts the stored game host to HudListener and calls one of its menu or resume methods.
 */
package game.ui;

import android.app.Activity;

import java.io.InputStream;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.gui.GUIClickZone;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIHealthBar;
import se.braravo.android.engine.gui.GUIImageButton;
import se.braravo.android.engine.gui.GUILabel;
import se.braravo.android.engine.gui.GUIPanel;
import se.braravo.android.engine.gui.spec.GUISpecification;
import se.braravo.android.engine.gui.spec.GUISpecificationLoader;
import se.braravo.asteroidshooter.R;
import se.braravo.asteroidshooter.game.AsteroidsGame.HudListener;

import app.game.GameContext;

import app.asteroids.world.LevelSelector;
import app.asteroids.world.LevelStats;

public final class ScorePanel extends GUIPanel {

    /**
     * Game side of this panel.
     */
    public interface GameHost {

    }


    //Score
    public GUILabel scoreLabel;
    public GUILabel highscoreLabel;
    public GUILabel coinsLabel;
    public GUILabel levelLabel;
    public GUILabel bulletPowerLabel;
    public GUILabel cannonSpeedLabel;
    public GUILabel bulletSpeedLabel;
    public GUILabel shieldStrengthLabel;
    public GUILabel livesLabel;
    public GUIImageButton upgradeButton;
    public GUIHealthBar completionBar;

    //Paused label
    public GUILabel pausedLabel;
    public GUILabel pausedResumeLabel;

    //Last values
    public long lastScore = -10;
    public int lastCoins = -10;
    public int lastLevel = -10;
    public int lastBulletPower = -10;
    public int lastCannonSpeed = -10;
    public float lastCompletion = 0.0f;
    public int lastBulletSpeed = -10;
    public int lastShieldStrength = -10;
    public int lastLives = -10;
    public String shownLevelName;
    /**
     * Supplies the text manager used to measure the score label, so it must be set before the
     * layout is loaded.
     */
    public EngineContext engineContext;
    /**
     * Its mEngineContext supplies the texture manager for building the layout; a null controller
     * makes the build throw, which the catch below absorbs.
     */
    public GameContext engineController;
    /**
     * May be null; the menu listeners then do nothing. Any non-null host must also implement
     * HudListener, or the cast throws ClassCastException on click.
     */
    public GameHost game;

    public GUIControl.OnClickListener hamburgerListener = new GUIControl.OnClickListener() {
        @Override
        public final void onClick(GUIControl control, float x, float y) {
            if (game != null) ((HudListener) game).openPauseMenu();
        }
    };

    public GUIControl.OnClickListener upgradeListener = new GUIControl.OnClickListener() {
        @Override
        public final void onClick(GUIControl control, float x, float y) {
            if (game != null) ((HudListener) game).openUpgradeMenu();
        }
    };

    public GUIControl.OnClickListener levelBarListener = new GUIControl.OnClickListener() {
        @Override
        public final void onClick(GUIControl control, float x, float y) {
            if (game != null) ((HudListener) game).openLevelIntro();
        }
    };

    public GUIControl.OnClickListener resumeListener = new GUIControl.OnClickListener() {
        @Override
        public final void onClick(GUIControl control, float x, float y) {
            // Acts only while the paused label exists and is visible. Both labels are hidden only
            // when resumeGame returns true, so a refused resume keeps the paused texts on screen.
            if (pausedLabel != null && pausedLabel.isVisible()) {
                //Hide the paused labels only when the game did resume
                if (((HudListener) game).resumeGame()) {
                    pausedLabel.setVisible(false);
                    pausedResumeLabel.setVisible(false);
                }
            }
        }
    };

    public LevelSelector levelSelector;
    public LevelStats levelStats;

    /**
     * Fields are assigned before the try block because the layout build and the text measuring
     * read engineController and engineContext.
     */
    public ScorePanel(Activity activity, EngineContext engineContext, LevelStats levelStats, int width, int height, GameContext controller, GameHost game, LevelSelector levelSelector) {
        super(null);
        this.engineContext = engineContext;
        this.engineController = controller;
        this.game = game;
        this.levelSelector = levelSelector;
        this.levelStats = levelStats;
        //Load the predefined gui
        try (InputStream in = activity.getAssets().open("gui/scorepanel.xml")) {

            GUISpecification spec = GUISpecificationLoader.loadFromXMLStream(in);

            spec.buildPanelAndInsert(this.engineController.mEngineContext.mTextureManager, this, width, height);

            //Set labels by name (or null).
            scoreLabel = (GUILabel) spec.findControlByName("scoringLabel1");
            highscoreLabel = (GUILabel) spec.findControlByName("scoringLabel2");
            coinsLabel = (GUILabel) spec.findControlByName("coins");
            levelLabel = (GUILabel) spec.findControlByName("level");
            bulletPowerLabel = (GUILabel) spec.findControlByName("bulletPower");
            cannonSpeedLabel = (GUILabel) spec.findControlByName("cannonSpeed");
            bulletSpeedLabel = (GUILabel) spec.findControlByName("bulletSpeed");
            shieldStrengthLabel = (GUILabel) spec.findControlByName("shieldStrength");
            livesLabel = (GUILabel) spec.findControlByName("lives");

            // Listeners are attached only to controls that were found, so a layout without one of
            // these controls still loads.
            GUIImageButton hamburgerButton = (GUIImageButton) spec.findControlByName("hamburgerButton");
            if (hamburgerButton != null) hamburgerButton.setOnClickListener(hamburgerListener);
            upgradeButton = (GUIImageButton) spec.findControlByName("upgradeButton");
            if (upgradeButton != null) upgradeButton.setOnClickListener(upgradeListener);

            // A control of another type under one of these names throws ClassCastException, which
            // ends the try block and leaves every later field null.
            completionBar = (GUIHealthBar) spec.findControlByName("completion");

            GUIClickZone clickzone = (GUIClickZone) spec.findControlByName("levelbarClickZone");
            if (clickzone != null) clickzone.setOnClickListener(levelBarListener);


            pausedLabel = (GUILabel) spec.findControlByName("paused");
            pausedResumeLabel = (GUILabel) spec.findControlByName("paused_resume");

            // These calls expect both paused labels to exist; if either is missing, the exception
            // skips the score label setup below.
            pausedLabel.setText(activity.getString(R.string.paused));
            pausedResumeLabel.setText(activity.getString(R.string.paused_resume));

            if (scoreLabel != null) {
                scoreLabel.setText("Score / Highscore");
                float textLen = scoreLabel.measureTextWidth(this.engineContext.mTextManager);
                if (upgradeButton != null) {
                    // This puts the label's right edge 30 units left of the upgrade button: with
                    // the button at x=600 and text width 170, x becomes 400 and the label ends at
                    // 570.
                    scoreLabel.setX(upgradeButton.getX() - 30 - textLen);
                }
            }

        } catch (Exception e) {
            //Controls that failed to load stay null
        }
        // Runs even when loading failed, so the panel always covers 0,0 to width,height.
        setPositionAndSize(0, 0, width, height);

        // Any click delivered to the panel itself goes to resumeListener, which tries to resume
        // the game while paused.
        setOnClickListener(resumeListener);
    }

}
