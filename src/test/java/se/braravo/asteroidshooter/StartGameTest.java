/*
 * Starts the game with native graphics on a 1920x1080 landscape mdpi screen and checks that the
 * main menu's five RelativeLayout containers exist and that music plays. It also prints the top
 * engine state and writes a screenshot.
 */
package se.braravo.asteroidshooter;

import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import se.braravo.android.test.ShadowXml;

/** The README's start command: the game starts under Robolectric and comes up to the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGameTest {

    @Test
    public void startReachesMainMenu() throws Exception {
        GameHost host = GameHost.atMenu();
        // Only printed for the run log; nothing here asserts which state was reached.
        System.out.println("Engine state reached: " + host.game().getTopState().getClass().getSimpleName());
        host.screenshot("target/start.png");
        // A missing id makes findViewById return null, and null fails the instanceof check.
        for (int id : new int[] { R.id.gameView, R.id.mainView, R.id.dialogParent, R.id.popupParent, R.id.splashParent }) {
            assertTrue(host.activity.findViewById(id) instanceof RelativeLayout);
        }
        assertTrue(host.activity.gameContext.mEngineContext.mMusicManager.isPlaying());
    }
}
