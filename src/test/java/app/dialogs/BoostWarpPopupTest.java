/*
 * Drives the boost shop and the warp popup of a game host started at the menu through their
 * buttons. The checks cover the stats, coins, labels and bar values these buttons change.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.lifecycle.b0_2;
import app.asteroids.world.LevelStats;
import app.entities.PlayerStats;
import app.game.LevelConfig;
import app.inventory.Inventory;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.levels.LevelManager;
import se.braravo.android.test.ShadowXml;
import se.braravo.asteroidshooter.GameHost;

/**
 * Rules of the level intro's popups: each upgrade level costs 20 coins more than the last, needs the full
 * cost and stops at its limit; the warp bar spans the unlocked levels, starts inside them, and only Yes commits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
public class BoostWarpPopupTest {

    @Test
    public void upgradeCostsGrowPerLevelAndStopAtCoinsAndLimits() {
        GameHost host = GameHost.atMenu();
        BoostPopup shop = host.game().gameState.boostPopup;
        Inventory wallet = host.activity.gameContext.dataStore;
        PlayerStats stats = new PlayerStats();
        shop.playerStats = stats;
        wallet.coins = 100;
        // With 100 coins, level 0 to 1 costs 20 and 1 to 2 costs 40. The third click would cost 60
        // while only 40 are left, so it must change nothing.
        shop.onClick(shop.buttons[0]);
        shop.onClick(shop.buttons[0]);
        shop.onClick(shop.buttons[0]);
        assertEquals(2, stats.powerLevel);
        // The multiplier is expected to equal the b0_2.s entry for the new power level.
        assertEquals(b0_2.s[2], stats.powerMultiplier, 0);
        assertEquals(100 - 20 - 40, wallet.coins);
        // The coin label shows what is left. The button ends with the current level and the next
        // cost in parentheses.
        assertEquals("40", shop.coinsText.getText().toString());
        assertTrue(shop.buttons[0].getText().toString().endsWith(" 2 (60)"));

        // LIMITS[3] caps bombCount and LIMITS[2] caps cooldownLevel, as checked below. The wallet
        // is large, so coins never stop a purchase here.
        int top = BoostPopup.LIMITS[2];
        stats.bombCount = BoostPopup.LIMITS[3];
        stats.cooldownLevel = top - 1;
        wallet.coins = 100000;
        // bombCount already sits at its cap, so this click must cost nothing.
        shop.onClick(shop.buttons[3]);
        shop.onClick(shop.buttons[2]);
        // The first click takes cooldown from top - 1 to top at 20 * top coins. This second click
        // is refused at the cap.
        shop.onClick(shop.buttons[2]);
        assertEquals(BoostPopup.LIMITS[3], stats.bombCount);
        assertEquals(top, stats.cooldownLevel);
        assertEquals(100000 - 20 * top, wallet.coins);
        // At the cap, the label ends with the level alone and shows no next cost.
        assertTrue(shop.buttons[2].getText().toString().endsWith(" " + top));
    }

    @Test
    public void warpBarSpansUnlockedLevelsAndOnlyYesCommits() {
        GameHost host = GameHost.atMenu();
        NextGamePopup intro = host.game().gameState.levelIntroPopup;
        WarpPopup warp = intro.warpPopup;
        LevelManager levels = host.activity.gameContext.levelManager;
        LevelDefinition first = levels.getLevelDefinitionByIndex(0);
        LevelStats stats = new LevelStats((LevelConfig) first.getLevelGoals(), 0);
        intro.setLevel(first, stats, false);

        host.tap(intro.warpButton);
        // With only the first level unlocked, the test expects max 1 and progress 0.
        assertEquals(1, warp.levelBar.getMax());
        assertEquals(0, warp.levelBar.getProgress());
        assertEquals(first.getLevelName(), warp.levelText.getText().toString());
        host.tap(warp.noButton);
        // No must leave the level index untouched.
        assertEquals(0, stats.levelIndex);

        levels.addCompletionAndUnlock(1);
        levels.addCompletionAndUnlock(2);
        // Index 5 lies past the unlocked levels, and the bar is expected to start at 1, inside
        // them.
        stats.levelIndex = 5;
        host.tap(intro.warpButton);
        assertEquals(2, warp.levelBar.getMax());
        assertEquals(1, warp.levelBar.getProgress());
        stats.presentAsteroids = 4;
        host.tap(warp.yesButton);
        // Yes is expected to take the bar's value as the level index, clear present asteroids and
        // switch to that level's goals.
        assertEquals(1, stats.levelIndex);
        assertEquals(0, stats.presentAsteroids);
        assertEquals(levels.getLevelDefinitionByIndex(1).getLevelGoals(), stats.levelConfig);
    }
}
