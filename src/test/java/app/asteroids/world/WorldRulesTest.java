/*
 * Checks level play rules on plain objects, with no activity: level selection by index, completion
 * from goal kills, which power-up types the spawn selector may pick, and how each power-up type
 * changes the player's stats.
 */
package app.asteroids.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import app.engine.EngineHelper;
import app.entities.PlayerStats;
import app.game.LevelConfig;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.levels.LevelManager;

/** The rules level play rests on: level choice, goal progress, spawn choice and power-up effects. */
public class WorldRulesTest {

    @Test
    public void selectorTakesEveryIndexUpToTheLast() {
        ArrayList<LevelDefinition> levels = new ArrayList<>();
        for (int id = 0; id < 3; id++) {
            // Three definitions with ids 0, 1 and 2, all with default goals.
            levels.add(new LevelDefinition(id, 0, "L" + id, "L" + id, null, new int[0], new LevelConfig(), null));
        }
        LevelSelector selector = new LevelSelector(new LevelManager(levels, "data", new EngineHelper()));
        selector.selectLevel(2);
        assertEquals(2, selector.index);
        assertSame(levels.get(2), selector.currentLevel);
        // Index 3 is past the last of three levels, and the selector is expected to stay on index
        // 2.
        selector.selectLevel(3);
        assertEquals(2, selector.index);
    }

    @Test
    public void bossKillsFillTheirGoalsToFullCompletion() {
        LevelConfig goals = new LevelConfig();
        goals.destroyEnemies = 2;
        goals.destroyBosses = 1;
        LevelStats stats = new LevelStats(goals, 0);
        stats.recordBossKill();
        // With 2 enemy goals and 1 boss goal, a single boss kill is expected to give 2/3. Three
        // kills must land on exactly 1, not above it.
        assertEquals(2f / 3, stats.levelCompletion, 1e-6f);
        stats.recordBossKill();
        stats.recordBossKill();
        assertEquals(1f, stats.levelCompletion, 0f);
        stats.reset(new LevelConfig());
        // An empty goal config is expected to give a goal sum of 1, not 0.
        assertEquals(1, stats.completionGoalSum);
    }

    @Test
    public void spawnChoiceKeepsToUnlockedTypesAndSpreadsPicks() {
        LevelStats stats = new LevelStats(new LevelConfig(), 0);
        SpawnSelector selector = new SpawnSelector();
        Set<Integer> picked = new HashSet<>();
        // At level 0 with default stats, 300 picks must cover exactly types 0, 1 and 3 and nothing
        // else.
        for (int i = 0; i < 300; i++) {
            picked.add(selector.pickPowerUpType(stats));
        }
        assertEquals(Set.of(0, 1, 3), picked);
        // Level 200 with weapon level 1 is expected to unlock more types.
        stats.levelIndex = 200;
        stats.playerStats.weaponLevel = 1;
        picked.clear();
        for (int i = 0; i < 2000; i++) {
            int type = selector.pickPowerUpType(stats);
            picked.add(type);
            if (type >= 0) {
                // A type that was just picked must have its availability below 1.0.
                assertTrue(selector.availability[type] < 1.0);
            }
        }
        // Over 2000 picks, -1 and the types 0, 2, 5, 6 and 7 must each appear, while 4 and 8 must
        // not.
        assertTrue(picked.containsAll(Set.of(-1, 0, 2, 5, 6, 7)));
        assertTrue(!picked.contains(4) && !picked.contains(8));
    }

    @Test
    public void powerUpsChangeThePlayersStats() {
        LevelStats stats = new LevelStats(new LevelConfig(), 0);
        PlayerStats player = stats.playerStats;
        SpawnSelector selector = new SpawnSelector();
        double cooldown = player.cooldownSeconds;
        float bulletSpeed = player.bulletSpeed;
        // Applies types 0 through 6 once each, in order.
        for (int type = 0; type <= 6; type++) {
            selector.applyPowerUp(type, stats);
        }
        assertEquals(1.1f, player.powerMultiplier, 1e-6f);
        assertTrue(player.cooldownSeconds < cooldown);
        assertNotEquals(bulletSpeed, player.bulletSpeed, 0f);
        assertEquals(1, player.bombCount);
        assertEquals(1, player.shieldCount);
        assertEquals(1, player.weaponLevel);
        assertEquals(4, player.lives);
        // Type 8 is expected to take the weapon level from 1 to 3.
        selector.applyPowerUp(8, stats);
        assertEquals(3, player.weaponLevel);
    }
}
