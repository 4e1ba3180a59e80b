/*
 * Plays the game through AsteroidsActivity, with GameHost turning renderer frames and the main
 * looper together. Each test starts at the main menu and usually goes into a running level via
 * playAndStart. It then taps Android views, presses GL overlay controls or sends raw touches, and
 * checks game state, HUD labels and popups. Several tests set stats or coins directly to skip
 * play, then run a few frames so the HUD and simulation pick the values up. Fields are set anew in
 * each test.
 */
package se.braravo.asteroidshooter;

import static org.junit.Assert.*;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.entities.PlayerStats;
import app.game.GameContext;
import app.game.RestorePoint;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUILabel;
import se.braravo.android.test.ShadowXml;
import se.braravo.asteroidshooter.game.AsteroidsGame;

/** The in-game jobs, played through the activity: level intro, HUD, joypad, pause, results, save and continue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InGameTest {
    /**
     * Positions of the pause menu rows in pauseMenu.buttons; pauseButton taps by index, so these
     * must follow that array's order.
     */
    private static final int CONTINUE = 3, SETTINGS = 1, RESIGN = 2, GO_BACK = 0, UPGRADE = 4;
    private GameHost host;
    private GameContext context;
    private AsteroidsGame game;

    private void atMenu() {
        host = GameHost.atMenu();
        context = host.activity.gameContext;
    }

    private void play() {
        // The state returned is left at its level intro, with the simulation not yet running.
        game = host.playToIntro();
    }

    private void playAndStart() {
        atMenu();
        play();
        host.tap(game.levelIntroPopup.startButton);
        // The simulation is expected to run only after the intro's start button is tapped.
        assertTrue(running());
    }

    private boolean running() {
        // The tests expect this flag false while the intro, pause menu, boost popup or continuing
        // intro is open, and true once play resumes.
        return context.mEngineContext.mSimulationRunning;
    }

    /** A tap on the GL view at (x, y), where the HUD and joypad overlays take it. */
    private void click(float x, float y) {
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        // Two frames with the finger down let the overlay see a held touch before it lifts; the 30
        // frames after give a popup it opens time to settle.
        host.frames(2);
        host.touch(MotionEvent.ACTION_UP, x, y);
        host.frames(30);
    }

    private void click(GUIControl control) {
        host.press(control);
        // press already runs 3 frames (2 held, 1 after release), so 29 more make 32, the same
        // total as the coordinate click's 2 + 30.
        host.frames(29);
    }

    private void pauseButton(int index) {
        // The tap goes through the row's container, as the pause menu's rows take their touches
        // there.
        host.pressInContainer(game.pauseMenu.buttons[index]);
    }

    private static String text(GUILabel label) {
        // Only the first mLength chars of the label's buffer are its shown text, so the string is
        // cut to that length.
        return new String(label.mTextDrawable.mText.mChars, 0, label.mTextDrawable.mText.mLength);
    }

    private boolean atMenuAgain() {
        // Waits up to 10 s of real time for the main menu to be on top and open again.
        return host.framesUntil(() -> host.game().getTopState() == host.game().menuState && host.game().menuState.mainMenu.isOpen(), 10);
    }

    private void back() {
        // Back goes straight to the activity; during play it is expected to open the pause menu,
        // and over the settings popup to close it.
        host.activity.onBackPressed();
        host.frames(30);
    }

    @Test
    public void levelIntroShowsGoalsBoostAndWarp() {
        atMenu();
        context.dataStore.coins = 100;
        // 100 coins and level completion are set before Play, so the intro is expected to offer
        // both boost and warp.
        context.levelManager.addCompletionAndUnlock(1);
        play();
        assertFalse(running());
        assertTrue(game.levelIntroPopup.levelGoalText.getText().length() > 0);
        assertEquals(View.VISIBLE, game.levelIntroPopup.boostContainer.getVisibility());
        host.tap(game.levelIntroPopup.boostButton);
        assertTrue(game.levelIntroPopup.boostPopup.isOpen());
        host.tap(game.levelIntroPopup.boostPopup.buttons[0]);
        assertEquals(1, game.levelStats.playerStats.powerLevel);
        // The first boost is expected to cost 20 coins, 100 - 80, and raise the power level to 1.
        assertEquals(80, context.dataStore.coins);
        host.tap(game.levelIntroPopup.boostPopup.doneButton);
        assertEquals(View.VISIBLE, game.levelIntroPopup.warpContainer.getVisibility());
        host.tap(game.levelIntroPopup.warpButton);
        // The warp popup's level bar is set to 1 directly. After yes and start, both the selector
        // and the stats are expected at index 1.
        game.levelIntroPopup.warpPopup.levelBar.setProgress(1);
        host.tap(game.levelIntroPopup.warpPopup.yesButton);
        host.tap(game.levelIntroPopup.startButton);
        assertEquals(1, game.simulation.levelSelector.index);
        assertEquals(1, game.levelStats.levelIndex);
        assertTrue(running());
    }

    @Test
    public void hudShowsStatsAndOpensUpgradeAndGoalProgress() {
        playAndStart();
        game.levelStats.score = 150;
        game.levelStats.levelCompletion = 0.5f;
        // Two frames let the HUD labels pick up the directly set score and completion.
        host.frames(2);
        // The score label reads score, a slash and the high score, for example 150 / highscore.
        assertEquals("150 / " + game.levelStats.highscore, text(game.hud.scoreLabel));
        assertEquals("" + context.dataStore.coins, text(game.hud.coinsLabel));
        assertEquals("3", text(game.hud.livesLabel));
        assertEquals("0%", text(game.hud.shieldStrengthLabel));
        assertEquals(game.levelSelector.currentLevel.getLevelName(), text(game.hud.levelLabel));
        assertEquals(0.5f, game.hud.completionBar.getHealth(), 0);

        // With 20 coins, buying the third boost option must leave 0 coins and cannon speed 1, so
        // that option costs exactly 20.
        context.dataStore.coins = 20;
        click(game.hud.upgradeButton);
        assertTrue(game.boostPopup.isOpen());
        assertFalse(running());
        host.tap(game.boostPopup.buttons[2]);
        host.tap(game.boostPopup.doneButton);
        assertTrue(running());
        assertEquals("1", text(game.hud.cannonSpeedLabel));
        assertEquals("0", text(game.hud.coinsLabel));

        // Tapping the completion bar is expected to reopen the intro in continuing mode and stop
        // the simulation until start is tapped again.
        click(game.hud.completionBar);
        assertTrue(game.levelIntroPopup.isOpen() && game.levelIntroPopup.continuing);
        assertFalse(running());
        host.tap(game.levelIntroPopup.startButton);
        assertTrue(running());
    }

    @Test
    public void joypadSteersFiresThrustsBombsAndShields() {
        playAndStart();
        host.touch(MotionEvent.ACTION_DOWN, 300, 600);
        host.frames(2);
        // A finger down at (300, 600) then moved 100 px right is held for 20 frames; the ship is
        // expected to turn past 10 and have fired projectiles.
        host.touch(MotionEvent.ACTION_MOVE, 400, 600);
        host.frames(20);
        assertTrue(game.playerShip.mRotation.data[2] > 10);
        assertTrue(context.mEngineContext.mProjectileManager.getNumActiveProjectiles() > 0);

        RectF throttle = game.touchControls.throttleButton.getArea();
        // The throttle is pressed and never released, and 20 frames later the ship must be moving.
        host.touch(MotionEvent.ACTION_DOWN, throttle.centerX(), throttle.centerY());
        host.frames(20);
        assertTrue(game.playerShip.mRigidBody.mVelocity.getLength() > 0);

        PlayerStats stats = game.levelStats.playerStats;
        stats.bombCount = 1;
        stats.shieldCount = 1;
        // One bomb and one shield are granted, then two frames pass before the controls are
        // pressed.
        host.frames(2);
        click(game.touchControls.bombButton);
        assertEquals(0, stats.bombCount);
        click(game.touchControls.shieldButton);
        assertEquals(0, stats.shieldCount);
        // Using the shield is expected to consume the one shield and set its strength to 5.
        assertEquals(5, stats.shieldStrength);
    }

    @Test
    public void pauseFromHudAndBackWithUpgradeSettingsAndPointControls() {
        playAndStart();
        // A tap at (96, 80) is expected to hit the HUD's pause control and open the pause menu.
        click(96, 80);
        assertTrue(game.pauseMenu.isOpen());
        assertFalse(running());
        pauseButton(CONTINUE);
        assertFalse(game.pauseMenu.isOpen());
        assertTrue(running());
        assertFalse(game.hud.pausedLabel.isVisible());

        back();
        assertTrue(game.pauseMenu.isOpen());
        pauseButton(UPGRADE);
        // The shop popup must hold the level's own PlayerStats instance, so purchases there change
        // the current run.
        assertSame(game.levelStats.playerStats, game.pauseMenu.shopPopup.playerStats);
        host.tap(game.pauseMenu.shopPopup.doneButton);
        pauseButton(SETTINGS);
        assertTrue(game.pauseMenu.settingsPopup.isOpen());
        host.tap(game.pauseMenu.settingsPopup.pointControlsRadio);
        back();
        assertFalse(game.pauseMenu.settingsPopup.isOpen());
        int coins = context.dataStore.coins;
        pauseButton(UPGRADE);
        host.tap(game.pauseMenu.shopPopup.buttons[0]);
        // Buying the first option here is expected to leave the coin count unchanged.
        assertEquals(coins, context.dataStore.coins);
        host.tap(game.pauseMenu.shopPopup.doneButton);
        pauseButton(CONTINUE);
        assertTrue(running());
        // After choosing point controls in settings, the touch controls are expected in mode 2.
        assertEquals(2, game.touchControls.controlMode);
        host.touch(MotionEvent.ACTION_DOWN, 960, 300);
        host.frames(3);
        assertTrue(game.playerShip.autoFire);
        // With point controls, a touch at screen y 300 is expected to switch on auto fire and set
        // target y to 240, within 1.
        assertEquals(240, game.playerShip.targetY, 1);
    }

    @Test
    public void resignShowsResultsAndExitReturnsToMenu() {
        playAndStart();
        back();
        pauseButton(RESIGN);
        host.tap(game.pauseMenu.resignPopup.yesButton);
        // Resigning needs the confirm popup's yes, after which the results popup must open within
        // 5 s.
        assertTrue(host.framesUntil(() -> game.levelEndPopup.isOpen(), 5));
        assertTrue(game.levelEndPopup.reachedLevelText.getText().toString().endsWith(" 1"));
        assertEquals("0", game.levelEndPopup.scoreText.getText().toString());
        assertEquals("0", game.levelEndPopup.asteroidsText.getText().toString());
        // The resigned run counts as one played game, and its results show level 1, score 0 and 0
        // asteroids.
        assertEquals(1, context.statistics.numPlayedGames);
        host.tap(game.levelEndPopup.signInButton);
        assertTrue(game.levelEndPopup.scoreRecorded);
        // The ad units' wall-clock refresh tick (30 s) comes due: both load.
        game.levelEndPopup.rewardedAd.getUnit().update(31);
        host.game().interstitialAd.getUnit().update(31);
        host.frames(2);
        assertEquals(View.VISIBLE, game.levelEndPopup.watchAdButton.getVisibility());
        int coins = context.dataStore.coins;
        host.tap(game.levelEndPopup.watchAdButton);
        // Watching the rewarded ad is expected to add exactly 1000 coins and open the reward
        // popup.
        assertEquals(coins + 1000, context.dataStore.coins);
        assertTrue(game.levelEndPopup.rewardPopup.isOpen());
        host.tap(game.levelEndPopup.rewardPopup.okButton);
        // The exit button is expected to appear only after the reward popup is closed, within 5 s.
        assertTrue(host.framesUntil(() -> game.levelEndPopup.exitButton.getVisibility() == View.VISIBLE, 5));
        assertTrue(host.game().interstitialAd.isReadyToShow());
        host.tap(game.levelEndPopup.exitButton);
        assertTrue(atMenuAgain());
        // The interstitial was ready before exit and is not ready back at the menu, so exiting
        // uses it up.
        assertFalse(host.game().interstitialAd.isReadyToShow());
    }

    @Test
    public void nextLevelThenSaveAndQuitThenContinueRestoresIt() {
        playAndStart();
        game.levelStats.score = 1234;
        game.levelStats.presentAsteroids = 1000;
        // A score of 1234 and 1000 present asteroids are set. Three frames later the selector is
        // expected at index 1 and the goal announcer to have counted goals.
        host.frames(3);
        assertEquals(1, game.simulation.levelSelector.index);
        assertTrue(game.simulation.goalAnnouncer.goalCount > 0);
        back();
        pauseButton(GO_BACK);
        // Go back with confirmation leaves the level for the main menu, and the next Play offers a
        // restore.
        host.tap(game.pauseMenu.exitConfirmPopup.yesButton);
        assertTrue(atMenuAgain());

        host.tap(host.activity.findViewById(R.id.gameMainMenu_playButton));
        // Answering yes to the restore prompt must bring the same AsteroidsGame back on top at
        // level index 1 with score 1234.
        host.tap(host.activity.findViewById(R.id.gameRestore_yes));
        assertTrue(host.framesUntil(() -> host.game().getTopState() == game && game.levelIntroPopup.isOpen(), 30));
        assertEquals(1, game.levelSelector.index);
        assertEquals(1234, game.levelStats.score);
        // Afterwards no restore point loads any more, so restoring uses it up.
        assertNull(RestorePoint.load(host.activity, false));
    }
}
