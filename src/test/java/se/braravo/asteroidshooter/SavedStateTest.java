/*
 * Checks that game state saved in one AsteroidsActivity run is loaded by the next run's onCreate,
 * and that a failed load is handled. restart builds a GameHost and passes it to a lambda that
 * changes or saves state. It then pauses, stops and destroys that activity, builds a second host
 * and returns its gameContext for the assertions. The three tests cover coins, the music setting
 * and the highscore coming back, a hand-edited coin count giving zero coins, and an unreadable
 * levels.xml leaving the activity finishing with no game context.
 */
package se.braravo.asteroidshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import app.game.GameContext;
import se.braravo.android.test.ShadowXml;

/** What one start saves, the next start's onCreate loads; what it cannot load, it handles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SavedStateTest {

    /** The device's asset storage without a readable levels.xml. */
    @Implements(AssetManager.class)
    public static class UnreadableLevels extends ShadowArscAssetManager14 {
        /**
         * Replaces the static native asset open. Only the name "levels.xml" throws
         * FileNotFoundException; every other name goes to the parent shadow's own implementation.
         */
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            if (fileName.equals("levels.xml")) {
                throw new FileNotFoundException(fileName);
            }
            return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    /** Starts the game once, lets the change act on its context, then closes it and starts again. */
    private static GameContext restart(Consumer<GameHost> change) {
        GameHost first = new GameHost();
        change.accept(first);
        // The first activity is fully taken down before the second host is built, so the second
        // onCreate starts from what the first run stored.
        first.controller.pause().stop().destroy();
        return new GameHost().activity.gameContext;
    }

    @Test
    public void secondStartReadsBackInventorySettingsAndStats() {
        GameContext loaded = restart(host -> {
            GameContext game = host.activity.gameContext;
            game.dataStore.addCoins(25);
            game.settings.playMusic = false;
            // Settings and statistics are saved through saveToFile, but the coins are only added
            // with addCoins. The test therefore expects addCoins to persist the coins by itself.
            game.settings.saveToFile(host.activity);
            game.statistics.highscore = 1234;
            game.statistics.saveToFile(host.activity);
        });
        assertEquals(25, loaded.dataStore.coins);
        assertFalse(loaded.settings.playMusic);
        assertEquals(1234, loaded.statistics.highscore);
    }

    @Test
    public void tamperedInventoryChecksumGivesFreshInventory() {
        GameContext loaded = restart(host -> {
            host.activity.gameContext.dataStore.addCoins(25);
            // Writes 99999 under "mNumCoins" directly, bypassing dataStore, so the stored value no
            // longer matches its checksum. commit() writes synchronously, so the edit is stored
            // before the restart.
            host.activity.getSharedPreferences("gameinventory", Context.MODE_PRIVATE).edit().putInt("mNumCoins", 99999).commit();
        });
        // The expected 0 is neither the 25 that was added nor the 99999 that was written, so the
        // whole inventory must be discarded.
        assertEquals(0, loaded.dataStore.coins);
    }

    /**
     * Method-level shadows are merged with the class's ShadowXml, so only this test sees an
     * unreadable levels.xml.
     */
    @Test
    @Config(shadows = UnreadableLevels.class)
    public void levelLoadFailureFinishesActivity() {
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16 bits, so 0x20000 reports OpenGL ES 2.0.
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // Only create() runs, so the finishing flag and the null gameContext must already be set
        // by the end of onCreate.
        ActivityController<AsteroidsActivity> controller = Robolectric.buildActivity(AsteroidsActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertNull(controller.get().gameContext);
        controller.destroy();
    }
}
