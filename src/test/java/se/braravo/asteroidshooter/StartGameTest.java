package se.braravo.asteroidshooter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.asteroids.screens.AsteroidsController;
import se.braravo.android.test.ShadowXml;

/** The README's start command: the game starts under Robolectric and comes up to the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGameTest {

    @Test
    public void startReachesMainMenu() throws Exception {
        GameHost host = new GameHost().surface();
        AsteroidsController controller = (AsteroidsController) host.activity.gameContext.mEngineController;
        boolean atMenu = host.framesUntil(() -> controller.menuState != null && controller.getTopState() == controller.menuState
                && controller.menuState.consentPopups.isOpen(), 60);
        host.frames(60);
        System.out.println("Engine state reached: " + controller.getTopState());
        host.screenshot("target/start.png");
        assertTrue(atMenu);
        assertTrue(host.activity.gameContext.mEngineContext.mMusicManager.isPlaying());
    }
}
