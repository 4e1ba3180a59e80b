/*
 * Drives level one of the game through a GameHost that starts at the main menu, then checks
 * shooting, pickups, bombs, lives, the extra-ship offer, missing particle textures and per-kind
 * kill scores. Each test calls menu() and then play(). play() taps Play and the intro's Start, and
 * only after that is the world field set, so world-based helpers such as asteroid() and gain()
 * need both calls first. Time moves only when the test asks the host for frames, so every check
 * that depends on the simulation follows a fixed frame count or a framesUntil wait with a frame
 * limit.
 */
package se.braravo.asteroidshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.asteroids.world.ObjectPools;
import app.asteroids.world.WorldController;
import app.entities.Bouncer;
import app.entities.Enemy;
import app.game.LevelConfig;
import app.util.ScoreCalculator;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureManager;
import se.braravo.android.test.ShadowXml;
import se.braravo.asteroidshooter.game.AsteroidsGame;

/** Level 1 played from the main menu's Play button: shooting, pickups, bomb, lives and level change. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelPlayTest {
    /**
     * Set per test by menu() and play(); JUnit makes a fresh instance for each test method, so
     * nothing carries over between tests.
     */
    private GameHost host;
    private AsteroidsGame game;
    private WorldController world;

    private void menu() {
        host = GameHost.atMenu();
        game = host.game().gameState;
    }

    /** Play, then Start on the level intro, as a player does. */
    private void play() {
        host.playToIntro();
        host.tap(game.levelIntroPopup.startButton);
        world = game.simulation;
    }

    /**
     * Spawns an asteroid of the given size at (x, y) and returns it as the last entry of the
     * active list, which relies on spawnAt appending the new rock at the end.
     */
    private Bouncer asteroid(float x, float y, int size) {
        world.asteroidSpawner.spawnAt(x, y, size);
        return world.pools.activeAsteroids.get(world.pools.activeAsteroids.mSize - 1);
    }

    @Test
    public void firingShipHitsAndScoresSpawnedAsteroids() {
        menu();
        play();
        // Waits up to 30 frames for the level's own spawning to put an asteroid in play, which
        // shows the level is running before the test adds its own.
        assertTrue(host.framesUntil(() -> world.pools.asteroidCount > 0, 30));
        // The touch at (960, 300) is never released, so the ship keeps firing through all the
        // frames that follow.
        host.touch(MotionEvent.ACTION_DOWN, 960, 300);
        Bouncer rock = asteroid(0, 350, 4);
        // Stopping the rock keeps it at (0, 350), so the shots keep reaching it until it is
        // destroyed.
        rock.mRigidBody.mVelocity.clear();
        float full = rock.health;
        assertTrue(host.framesUntil(() -> rock.health < full, 20));
        // Each hit is expected to take exactly 10 health.
        assertEquals(10f, full - rock.health, 0.01f);
        assertTrue(host.framesUntil(rock::isDestroyed, 20));
        // An asteroid kill scores twice the base score of its starting health, the same factor of
        // 2 the kill table in everyKindOfKillScoresAndCountsTowardItsGoal uses.
        assertEquals(ScoreCalculator.baseScore((int) full) * 2, world.stats.score);
        assertEquals(1, world.stats.presentAsteroids);
        // One destroyed asteroid is expected to count as 0.2 of the level's completion.
        assertEquals(0.2f, world.stats.levelCompletion, 1e-6f);
    }

    @Test
    public void pickupsFillTheInventoryAndUpgradeTheShip() {
        menu();
        play();
        LevelConfig goals = new LevelConfig();
        goals.collectCoins = 10;
        goals.destroyAsteroids = 5;
        // Resetting the stats with these goals makes the completion target 10 coins plus 5
        // asteroids, 15 units in all.
        world.stats.reset(goals);
        Vector3f at = game.playerShip.mPosition;
        int coins = game.gameContext.dataStore.coins;
        // Spawning repeats until a coin is actually active, because a single spawnCoin call is not
        // relied on to produce one.
        while (world.pools.activeCoins.mSize == 0) {
            world.spawnCoin(100, 1, at);
        }
        // The coin and power-up appear at the ship's own position, so three frames are enough for
        // the ship to collect both.
        world.spawnPowerUp(0, at);
        host.frames(3);
        assertEquals(coins + 16, game.gameContext.dataStore.coins);
        // 10/15 means the coin goal of 10 is counted as fully met out of the combined 15.
        assertEquals(10f / 15, world.stats.levelCompletion, 1e-6f);
        assertEquals(1, world.stats.playerStats.powerLevel);
        // With power level 1 the world's multiplier is expected to be 1.1.
        assertEquals(1.1f, world.getPowerLevel(), 1e-6f);
        world.levelSettings.scaleFactor = 1;
        world.spawnDrops(2, new Vector3f(800, 400, 0));
        assertEquals(3, world.pools.activePowerUps.mSize);
    }

    @Test
    public void bombClearsTheLevelWhichUnlocksTheNext() {
        menu();
        play();
        world.levelSettings.spawnChance = 0;
        // Two power-ups of kind 2 are dropped on the ship and collected during the three frames
        // that follow, before the bomb is pressed.
        world.spawnPowerUp(2, game.playerShip.mPosition);
        world.spawnPowerUp(2, game.playerShip.mPosition);
        host.frames(3);
        for (int i = 0; i < 5; i++) {
            // Five size-7 rocks go on a circle of radius 400 around the origin at 72-degree steps;
            // for i = 1 the angle is 0.4π, placing the rock near (123.6, 380.4).
            double angle = i * Math.PI * 0.4;
            asteroid((float) (400 * Math.cos(angle)), (float) (400 * Math.sin(angle)), 7);
        }
        host.press(game.touchControls.bombButton);
        host.press(game.touchControls.bombButton);
        assertEquals(1, world.stats.playerStats.bombCount);
        // Waits up to 20 frames for at least five asteroids to be counted as destroyed after the
        // bomb.
        assertTrue(host.framesUntil(() -> world.stats.presentAsteroids >= 5, 20));
        assertEquals(1f, world.stats.levelCompletion, 0f);
        // The total plus those still active exceeds five, so more rocks existed than the five
        // placed, even though completion already reached 1.
        assertTrue(world.stats.totalAsteroids + world.pools.activeAsteroids.mSize > 5);
        // One more frame lets the world act on full completion and move to the next level index.
        host.frame();
        assertEquals(1, world.levelSelector.index);
        // Back opens the pause menu; resigning from it and confirming ends the run, after which
        // the level-end popup is open and level 1 is unlocked.
        host.activity.onBackPressed();
        host.frames(30);
        host.pressInContainer(host.activity.findViewById(R.id.gamePaused_resignButton));
        host.tap(host.activity.findViewById(R.id.gameResign_yes));
        assertTrue(game.levelEndPopup.isOpen());
        assertTrue(game.gameContext.levelManager.isLevelUnlocked(1));
    }

    @Test
    public void losingALifeRespawnsTheShip() {
        menu();
        play();
        // A size-4 rock placed at the origin, where the ship sits, destroys the ship within ten
        // frames.
        asteroid(0, 0, 4);
        assertTrue(host.framesUntil(game.playerShip::isDestroyed, 10));
        assertTrue(host.framesUntil(() -> !game.playerShip.isDestroyed(), 20));
        // Losing one ship is expected to leave 2 lives, with the respawned ship invulnerable and
        // back at y = 0.
        assertEquals(2, world.stats.playerStats.lives);
        assertTrue(world.stats.playerStats.invulnerable);
        assertEquals(0f, game.playerShip.mPosition.data[1], 0f);
    }

    /** The last ship is lost: the world offers an extra ship. */
    private void loseLastShip() {
        // Forcing lives to 1 makes this single crash the last one, whatever the starting count
        // was.
        world.stats.playerStats.lives = 1;
        asteroid(0, 0, 4);
        assertTrue(host.framesUntil(game.extraShipPopup::isOpen, 20));
    }

    @Test
    public void watchingTheAdOnTheLastShipGivesThreeMore() {
        menu();
        play();
        // The rewarded unit is advanced before the ship is lost, so an ad is available when the
        // watch-ad button is tapped.
        game.extraShipPopup.rewardedAd.getUnit().update(241);
        loseLastShip();
        host.tap(host.activity.findViewById(R.id.gameExtraShip_watchAd));
        assertFalse(game.extraShipPopup.isOpen());
        // Watching the ad is expected to restore the ship with 3 lives and keep the level running.
        assertEquals(3, world.stats.playerStats.lives);
        assertFalse(game.playerShip.isDestroyed());
        assertFalse(game.levelEndPopup.isOpen());
    }

    @Test
    public void refusingAnExtraShipEndsTheGame() {
        menu();
        play();
        loseLastShip();
        host.tap(host.activity.findViewById(R.id.gameExtraShip_no));
        // Refusing leads to the level-end popup within ten frames.
        assertTrue(host.framesUntil(game.levelEndPopup::isOpen, 10));
    }

    @Test
    public void shipAndBossesFlyWithoutParticleTextures() {
        menu();
        // The original manager is kept so the replacement below can delegate every other texture
        // name to it.
        TextureManager textures = host.activity.gameContext.mEngineContext.mTextureManager;
        // Swapped in before play(), so the ship and bosses are built while the shield and
        // explosion particle textures resolve to null.
        host.activity.gameContext.mEngineContext.mTextureManager = new TextureManager(host.activity) {
            @Override
            public Texture getTexture(String name) {
                return name.equals("particle_shield") || name.equals("particle_explosion") ? null : textures.getTexture(name);
            }
        };
        play();
        // A kind-5 power-up is dropped on the ship and three bosses are spawned, so the frames
        // below update them all without the two textures.
        world.spawnPowerUp(5, game.playerShip.mPosition);
        world.boss99Spawner.spawn(1);
        world.boss199Spawner.spawn(1);
        world.boss299Spawner.spawn(1);
        host.frames(3);
        host.press(game.touchControls.shieldButton);
        host.frames(30);
        // Without the particle textures the ship is expected to have no exhaust, yet still enable
        // its shield and survive 30 frames.
        assertNull(game.playerShip.exhaust);
        assertTrue(game.playerShip.shieldCollider.isEnabled());
        assertFalse(game.playerShip.isDestroyed());
    }

    @Test
    public void everyKindOfKillScoresAndCountsTowardItsGoal() {
        menu();
        play();
        LevelConfig goals = new LevelConfig();
        // With a goal of one for each of the seven kinds, the kills below together are expected to
        // bring completion to 1.
        goals.destroyAsteroids = goals.destroyEnemies = goals.destroySwarmers = goals.destroyBombers = 1;
        goals.destroyKamikazes = goals.destroyBosses = goals.destroyCargoShips = 1;
        world.stats.reset(goals);
        ObjectPools p = world.pools;
        world.swarmerSpawner.spawn(1);
        world.kamikazeSpawner.spawn(1);
        world.bomberSpawner.spawn(1);
        world.cargoSpawner.spawn(1);
        world.boss99Spawner.spawn(1);
        world.boss199Spawner.spawn(1);
        world.boss299Spawner.spawn(1);
        Bouncer rock = asteroid(0, 300, 5);
        // Destroy callbacks are called directly rather than through shooting, so each score change
        // comes from the callback alone; the factors per kind run from 2 for an asteroid to 45 for
        // the third boss.
        kill(2, rock, () -> world.onAsteroidDestroyed(rock));
        kill(3, p.activeSwarmers.get(0), () -> world.onSwarmerDestroyed(p.activeSwarmers.get(0)));
        kill(6, p.activeKamikazes.get(0), () -> world.onKamikazeDestroyed(p.activeKamikazes.get(0)));
        kill(5, p.activeBombers.get(0), () -> world.onBomberDestroyed(p.activeBombers.get(0)));
        kill(4, p.activeCargoShips.get(0), () -> world.onCargoShipDestroyed(p.activeCargoShips.get(0)));
        kill(20, p.activeBoss99.get(0), () -> world.onBoss99Destroyed(p.activeBoss99.get(0)));
        kill(30, p.activeBoss199.get(0), () -> world.onBoss199Destroyed(p.activeBoss199.get(0)));
        kill(45, p.activeBoss299.get(0), () -> world.onBoss299Destroyed(p.activeBoss299.get(0)));
        // Bombs and drones score fixed amounts, 75 and 250, and are taken straight from their
        // pools rather than spawned.
        assertEquals(75, gain(() -> world.onBombDestroyed(p.bombs.acquire())));
        assertEquals(250, gain(() -> world.onDroneDestroyed(p.drones.acquire())));
        assertEquals(1f, world.stats.levelCompletion, 0f);
        // With every spawned enemy destroyed, the pools' enemy load is expected to be back at 0.
        assertEquals(0, p.enemyLoad);
        // As in the bomb test, one frame is needed before the world moves to level index 1.
        host.frame();
        assertEquals(1, world.levelSelector.index);
    }

    /**
     * Checks that one destroy callback adds the base score of the enemy's score times the given
     * factor; the enemy argument is evaluated before destroy runs, so its score is read while it
     * is still in play.
     */
    private void kill(int factor, Enemy enemy, Runnable destroy) {
        assertEquals(ScoreCalculator.baseScore((int) enemy.score) * factor, gain(destroy));
    }

    /**
     * Measures only the score added by destroy, since no frames run between the two reads.
     */
    private long gain(Runnable destroy) {
        long before = world.stats.score;
        destroy.run();
        return world.stats.score - before;
    }
}
