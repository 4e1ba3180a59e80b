/*
 * Runs one play session's world: it fills ObjectPools with every asteroid, enemy, boss, coin and
 * power-up in advance, builds one spawner per enemy kind, and then handles the callbacks fired
 * when something is destroyed. Each destroy handler plays an explosion, updates LevelStats
 * counters and level completion, adds score with a floating popup, may drop a coin and power-ups,
 * and moves the object from its active list back to its free list. The constructor leaves stats,
 * levelSettings, listener and player null, so they must be assigned before any handler, spawn
 * method or syncSpawners runs. Player death hands control to a shockwave whose expiry either
 * respawns the ship or asks the game to offer an extra one.
 */
package app.asteroids.world;

import android.app.Activity;

import androidx.lifecycle.b0_2;

import app.entities.Bouncer;
import app.entities.Coin;
import app.entities.Crate;
import app.entities.Crate2;
import app.entities.EnemyNodeFactory;
import app.entities.EnemyShip;
import app.entities.Homer;
import app.entities.Kamikaze;
import app.entities.Patroller;
import app.entities.PatrollingTurret;
import app.entities.PlayerShip;
import app.entities.PlayerStats;
import app.entities.PowerUp;
import app.entities.ShieldedTurret;
import app.entities.SpinningTurret;
import app.game.GameContext;
import app.game.LevelSettingsValues;
import app.game.RestorePoint;
import app.particles.ExplosionResidueSystem;
import app.particles.ShockwaveSystem;
import app.particles.SparkEffect;
import app.util.ParcelUtils;
import app.util.ScoreCalculator;

import balance.SpeedCurve;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.text.FloatingText;
import se.braravo.android.utils.GenericArray;
import se.braravo.asteroidshooter.game.AsteroidsGame;
import se.braravo.asteroidshooter.game.AsteroidsGame.GameEventListener;
import spawn.ArcSpawner;
import spawn.AsteroidSpawner;
import spawn.CirclePathSpawner;
import spawn.CoinSpawner;
import spawn.CornerSpawner;
import spawn.EdgeSpawner;
import spawn.RainSpawner;
import spawn.SeekSpawner;
import spawn.SwarmerSpawner;

/**
 * Spawners receive this instance in their constructors, and coins, power-ups and bombs get it
 * through their world, listener and owner fields, so their events come back here.
 */
public final class WorldController implements GameListener2 {

    /**
     * Only its statistics object is used here: it counts destroyed enemies and, separately,
     * destroyed asteroids.
     */
    public GameContext gameContext;

    /**
     * Its index is stored in every RestorePoint written by respawnPlayer.
     */
    public LevelSelector levelSelector;

    /**
     * Shared by reference with every spawner. Handlers here lower totalLoad and enemyLoad by 500
     * per boss, and lower totalLoad and asteroidCount by 1 per asteroid.
     */
    public ObjectPools pools;
    public EngineContext context;
    /**
     * Null until assigned. getPlayerPosition returns null in that state, but respawnPlayer and
     * onPlayerDestroyed dereference it without a check.
     */
    public PlayerShip player = null;

    /**
     * Each spawner keeps its own settings and levelIndex, refreshed by syncSpawners. Within this
     * class, only asteroidSpawner is used directly, to place the children of a split asteroid.
     */
    public AsteroidSpawner asteroidSpawner;
    public CoinSpawner asteroidGroupSpawner;
    public RainSpawner swarmerSpawner;
    public CornerSpawner kamikazeSpawner;
    public SwarmerSpawner bomberSpawner;
    public EdgeSpawner cargoSpawner;
    public SeekSpawner boss99Spawner;
    public ArcSpawner boss199Spawner;
    public CirclePathSpawner boss299Spawner;

    /**
     * Must hold a GameEventListener, because respawnPlayer and the expiry listener cast it to that
     * type to reach its outer AsteroidsGame.
     */
    public GameEventSink listener;
    public GameListener gameListener;

    /**
     * presentX counters are compared against the matching levelConfig thresholds.
     * completionCounter divided by completionGoalSum gives levelCompletion.
     */
    public LevelStats stats;
    public LevelGoals2 goalAnnouncer;

    /**
     * Chooses the power-up type for spawnDrops based on stats. A negative choice means no
     * power-up, because spawnPowerUp returns early on it.
     */
    public SpawnSelector dropSelector;

    /**
     * Read for three rolls and one scale: friction is the coin drop chance, scaleFactor is the
     * chance per power-up roll, and speed scales how many pieces large asteroids split into.
     */
    public LevelSettingsValues levelSettings;

    public boolean ended = false;
    public double adDelay = 0.0;
    public double spawnTimer = 1.0;
    public boolean adPending = false;

    /**
     * Assigned to the player-death shockwave. When it expires the player respawns, or on the last
     * life the game is asked to offer an extra ship.
     */
    public ShockwaveSystem.ExpiryListener expiryListener = new ShockwaveSystem.ExpiryListener() {
        // Lives are checked before respawnPlayer decrements them. With 2 lives the ship respawns
        // and 1 remains. With 1 life, calling respawnPlayer would only set gameOver, so the game
        // is asked to offer an extra ship instead.
        @Override
        public void onExpired() {
            if(stats.playerStats.lives > 1) {
                respawnPlayer();
            } else {
                ((GameEventListener)listener).outer.offerExtraShip();
            }
        }
    };

    // -------------------------
    // setup
    // -------------------------
    public WorldController(
            Activity activity,
            GameContext gameContext,
            EngineContext context,
            ScreenBounds screenBounds,
            LevelSelector levelSelector) {

        this.gameContext = gameContext;
        this.context = context;
        this.levelSelector = levelSelector;

        this.pools = new ObjectPools(context);
        // All counters are zeroed and every active and free list is emptied before the loops
        // below, so the free lists start with only the nodes created here.
        pools.totalLoad = 0;
        pools.enemyLoad = 0;
        pools.asteroidCount = 0;
        pools.activeAsteroids.clear();
        pools.freeAsteroids.clear();
        pools.activeKamikazes.clear();
        pools.freeKamikazes.clear();
        pools.activeSwarmers.clear();
        pools.freeSwarmers.clear();
        pools.activeBombers.clear();
        pools.freeBombers.clear();
        pools.activeCargoShips.clear();
        pools.freeCargoShips.clear();
        pools.activeBoss99.clear();
        pools.freeBoss99.clear();
        pools.activeBoss199.clear();
        pools.freeBoss199.clear();
        pools.activeBoss299.clear();
        pools.freeBoss299.clear();
        pools.activeCoins.clear();
        pools.freeCoins.clear();
        pools.activePowerUps.clear();
        pools.freePowerUps.clear();

        // Nodes are created by name and cast straight to their concrete class, so a name that
        // builds a different type fails here with a ClassCastException.
        EnemyNodeFactory factory = new EnemyNodeFactory(context);
        int index;

        // These loop bounds are the capacity of the world: 200 asteroids, 5 kamikazes, 50
        // swarmers, 5 bombers, 5 cargo ships, one of each boss, 100 coins and 50 power-ups. When a
        // free list runs dry, spawnCoin, spawnPowerUp and asteroid splitting simply skip that
        // spawn.
        for(index = 0; index < 200;++index) {
            Bouncer asteroid = (Bouncer)factory.createNode("Asteroid", null, pools.engine);
            pools.freeAsteroids.pushBack(asteroid);
        }

        for(index = 0; index < 5;++index) {
            Kamikaze ufo = (Kamikaze)factory.createNode("Kamikaze", null, pools.engine);
            pools.freeKamikazes.pushBack(ufo);
        }

        for(index = 0; index < 50;++index) {
            EnemyShip beam = (EnemyShip)factory.createNode("Swarmer", null, pools.engine);
            pools.freeSwarmers.pushBack(beam);
        }

        for(index = 0; index < 5;++index) {
            Patroller seek = (Patroller)factory.createNode("Bomber", null, pools.engine);
            pools.freeBombers.pushBack(seek);
        }

        for(index = 0; index < 5;++index) {
            Crate2 cargo = (Crate2)factory.createNode("CargoShip", null, pools.engine);
            pools.freeCargoShips.pushBack(cargo);
        }

        for(index = 0; index < 1;++index) {
            ShieldedTurret boss = (ShieldedTurret)factory.createNode("Boss99", null, pools.engine);
            pools.freeBoss99.pushBack(boss);
        }

        for(index = 0; index < 1;++index) {
            PatrollingTurret boss = (PatrollingTurret)factory.createNode("Boss199", null, pools.engine);
            pools.freeBoss199.pushBack(boss);
        }

        for(index = 0; index < 1;++index) {
            SpinningTurret boss = (SpinningTurret)factory.createNode("Boss299", null, pools.engine);
            pools.freeBoss299.pushBack(boss);
        }

        for(index = 0; index < 100;++index) {
            Coin coin = (Coin)factory.createNode("Coin", null, pools.engine);
            pools.freeCoins.pushBack(coin);
        }

        for(index = 0; index < 50;++index) {
            PowerUp drop = (PowerUp)factory.createNode("PowerUp", null, pools.engine);
            pools.freePowerUps.pushBack(drop);
        }

        // Bombs and drones fill their own pools through populate, so their sizes are not set in
        // this class.
        pools.bombs.populate(factory, "Bomb", pools.engine);
        pools.drones.populate(factory, "Drone", pools.engine);

        // Spawners are built after the pools are filled and share the same ObjectPools instance.
        this.asteroidSpawner = new AsteroidSpawner(context, pools, screenBounds, this);
        this.asteroidGroupSpawner = new CoinSpawner(context, pools, screenBounds, this);
        this.swarmerSpawner = new RainSpawner(context, pools, screenBounds, this);
        this.kamikazeSpawner = new CornerSpawner(context, pools, screenBounds, this);
        this.bomberSpawner = new SwarmerSpawner(context, pools, screenBounds, this);
        this.cargoSpawner = new EdgeSpawner(context, pools, screenBounds, this);
        this.boss99Spawner = new SeekSpawner(context, pools, screenBounds, this);
        this.boss199Spawner = new ArcSpawner(context, pools, screenBounds, this);
        this.boss299Spawner = new CirclePathSpawner(context, pools, screenBounds, this);
        this.goalAnnouncer = new LevelGoals2(activity, context);
        this.dropSelector = new SpawnSelector();
    }

    /**
     * Spends one life first. If that leaves none, it only sets gameOver. Otherwise it saves a
     * restore point, resets the ship at the origin with 5.0 of invulnerability, clears all its
     * motion, puts the node back in the scene and shows an interstitial ad if one is loaded.
     */
    public final void respawnPlayer() {
        LevelStats levelStats = stats;
        // Pre-decrement: 3 lives become 2 and the ship respawns, while 1 life becomes 0 and the
        // ship does not respawn.
        if(--levelStats.playerStats.lives <= 0) {
            levelStats.gameOver = true;
        }

        if(levelStats.gameOver == false) {

            RestorePoint.current = null;
            // The restore point captures the current level index together with the stats object as
            // it stands after the life was spent.
            RestorePoint.current = new RestorePoint(levelSelector.index, levelStats);

            player.setPosition(0.0f, 0.0f, 0.0f);
            player.setDestroyed(false);

            PlayerStats timer = stats.playerStats;
            timer.invulnerable = true;
            timer.invulnerableTimer = 5.0;

            // Velocity, spin and rotation are cleared so the new ship does not inherit the motion
            // it had when it was destroyed.
            player.mRigidBody.mVelocity.clear();
            player.mRigidBody.mAngularVelocity.clear();
            player.mRotation.clear();
            // The hull collider is switched off while playerData reports invulnerability, and only
            // if it is currently enabled.
            if(player.playerData.invulnerable && player.hullCollider.isEnabled()) {
                player.hullCollider.disable();
            }

            // onPlayerDestroyed only marks the ship destroyed, so the node is added back to the
            // scene here.
            context.mNodeManager.addNode(player);

            AsteroidsGame game = ((GameEventListener)listener).outer;
            // The ad is shown only when the game has one loaded.
            if(game.interstitialAd != null)  AsteroidsGame.showInterstitialAd(game);
        }
    }

    /**
     * Drops one coin, with probability levelSettings.friction. Its value comes from a four-stage
     * piecewise curve over normalized, scaled by multiplier and truncated to int. Nothing happens
     * when the roll fails or the coin pool is empty.
     */
    public final void spawnCoin(float normalized, float multiplier, Vector3f position)
    {
        if(RandomGenerator.getInstance().nextDouble() < levelSettings.friction) {
            GenericArray freeCoins = pools.freeCoins;
            Coin coin;
            // An empty free list yields no coin and no error.
            if(freeCoins.mSize > 0) {
                coin = (Coin) freeCoins.popGetBack();
                pools.activeCoins.pushBack(coin);
                coin.setDestroyed(false);
            } else {
                coin = null;
            }

            if(coin != null) {
                coin.setPosition(position);

                // Each stage is recomputed from normalized, not from the previous degree. For
                // normalized 200: 41 is above 10, giving 22; that is above 20, giving 26, which
                // stays. For normalized 2000: 401, then 130, then 80, then 50, which passes 40 and
                // becomes 0.005·2000+40 = 50.
                float degree = 0.2f * normalized + 1.0f;
                if(degree > 10.0f) degree = 0.06f * normalized + 10.0f;
                if(degree > 20.0f) degree = 0.03f * normalized + 20.0f;
                if(degree > 30.0f) degree = 0.01f * normalized + 30.0f;

                // The value is multiplied before truncation. For example, a degree of 7 with
                // multiplier 1.5 gives 10.5, stored as a coin value of 10.
                int amount = (int)((degree > 40.0f ? normalized * 0.005f + 40.0f : degree) * multiplier);

                // The coin keeps a reference to this controller as its world.
                coin.world = this;
                coin.setDestroyed(false);
                coin.collected = false;
                // Pooled coins carry state from earlier use, so every field is reset here. A
                // visibleDelay of -1 means no countdown has started.
                coin.lifetime = 29.0;
                coin.value = amount;
                coin.visibleDelay = -1.0;
                coin.mNodeState.mPhysicsEnabled = true;
                coin.setVisible(true);
                // The coin enters the scene only after all its fields are reset.
                context.mNodeManager.addNode(coin);
            }
        }
    }

    /**
     * Takes a power-up from the pool and launches it in a random direction at a random speed, with
     * a lifetime of 30.0. Negative types, which dropSelector uses to mean no drop, and an empty
     * pool both leave the world unchanged.
     */
    public final void spawnPowerUp(int type, Vector3f position)
    {
        if(type < 0) return;

        GenericArray freePowerUps = pools.freePowerUps;
        PowerUp powerUp;
        if(freePowerUps.mSize > 0) {
            powerUp = (PowerUp) freePowerUps.popGetBack();
            pools.activePowerUps.pushBack(powerUp);
            powerUp.setDestroyed(false);
        } else {
            powerUp = null;
        }

        if(powerUp != null) {
            powerUp.setPosition(position);

            // Two centered random values give a direction. It is normalized and then scaled by
            // intervalFloat(5, 35), so the speed does not depend on the raw values.
            float vx = RandomGenerator.getInstance().nextCenteredFloat();
            float vy = RandomGenerator.getInstance().nextCenteredFloat();

            powerUp.listener = this;
            powerUp.setDestroyed(false);
            powerUp.collected = false;
            powerUp.mNodeState.mPhysicsEnabled = true;
            powerUp.lifetime = 30.0;
            powerUp.type = type;
            powerUp.mRigidBody.mVelocity.set(vx, vy, 0.0f);
            powerUp.mRigidBody.mVelocity.normalize();
            powerUp.mRigidBody.mVelocity.multiplyBy(RandomGenerator.getInstance().intervalFloat(5.0f, 35.0f));

            // pick the sprite cell for the power-up type
            int powerType = powerUp.type;
            // The sprite column and row come from the b0_2.z and b0_2.A tables indexed by type.
            // For types 9 and above, the pooled animator keeps whatever cell it had before.
            if(powerType < 9) {
                powerUp.mNodeRenderParams.mSpriteAnimator.setActiveAnimationCol(b0_2.z[powerType]);
                powerUp.mNodeRenderParams.mSpriteAnimator.setActiveAnimationRow(b0_2.A[powerUp.type]);
            }

            context.mNodeManager.addNode(powerUp);
        }
    }

    /**
     * Spawners keep their own references to settings and wave. This has to run again whenever
     * levelSettings or stats.levelIndex changes, or the spawners keep using the old values.
     */
    public final void syncSpawners() {
        LevelSettingsValues settings = levelSettings;
        int wave = stats.levelIndex;
        // Settings are passed by reference, so edits to that object's fields reach every spawner
        // without another sync. levelIndex is copied as an int, so a wave change needs a fresh
        // call.
        asteroidSpawner.settings = settings;
        asteroidSpawner.levelIndex = wave;
        asteroidGroupSpawner.settings = settings;
        asteroidGroupSpawner.levelIndex = wave;
        swarmerSpawner.settings = settings;
        swarmerSpawner.levelIndex = wave;
        kamikazeSpawner.settings = settings;
        kamikazeSpawner.levelIndex = wave;
        bomberSpawner.settings = settings;
        bomberSpawner.levelIndex = wave;
        cargoSpawner.settings = settings;
        cargoSpawner.levelIndex = wave;
        boss99Spawner.settings = settings;
        boss99Spawner.levelIndex = wave;
        boss199Spawner.settings = settings;
        boss199Spawner.levelIndex = wave;
        boss299Spawner.settings = settings;
        boss299Spawner.levelIndex = wave;
    }

    /**
     * Takes a bomb from its pool and gives it fixed stats of 1 health. If the pool is empty,
     * nothing is spawned.
     */
    public final void spawnBomb(Vector3f position, float directionX, float velocityY) {
        Crate bomb = pools.bombs.acquire();
        if(bomb != null) {
            bomb.setPosition(position);
            bomb.owner = this;

            // push the bomb back towards the vertical centre
            float[] data = bomb.mPosition.data;
            // The 160 push depends on which side of y = 0 the bomb is on. At y = -50 with
            // velocityY 20, the result is 180. At exactly 0, velocityY is left unchanged.
            if(data[1] < 0.0f) {
                velocityY += 160.0f;
            } else if(data[1] > 0.0f) {
                velocityY -= 160.0f;
            }

            // Horizontal speed is always ±60, and only the sign of directionX matters. A
            // directionX of zero or less sends the bomb to the left.
            float velocityX = directionX > 0.0f ? 60.0f : -60.0f;
            bomb.mRigidBody.setVelocity(velocityX, velocityY);
            // The bomb spins at a fixed 90 about the z axis.
            bomb.mRigidBody.mAngularVelocity.data[2] = 90.0f;

            // The same strength feeds initStats and the starting health, so both start at 1.
            float strength = 1;
            bomb.initStats(strength, 1.0f, 0);
            bomb.health = strength;
            context.mNodeManager.addNode(bomb);
        }
    }

    /**
     * The power-up is marked destroyed before it returns to the pool.
     */
    public final void releasePowerUp(PowerUp powerUp) {
        powerUp.setDestroyed(true);
        pools.releasePowerUp(powerUp);
    }

    /**
     * Returns the ship's own mPosition object, so any change a caller makes to it moves the
     * player. Returns null while player is unset.
     */
    public final Vector3f getPlayerPosition() {
        SceneNode node = this.player;
        if(node != null) {
            return node.mPosition;
        }
        return null;
    }

    /**
     * Reads powerMultiplier from the current stats, so stats must be assigned.
     */
    public final float getPowerLevel() {
        return stats.playerStats.powerMultiplier;
    }

    // -------------------------
    // GameListener2 callbacks
    // -------------------------
    @Override
    public final void onPlayerDestroyed(PlayerShip player) {
        // The blast position comes from the argument, while the destroyed flag and the exhaust are
        // changed on this.player.
        Vector3f position = player.mPosition;

        //==========
        // explosion
        context.mSoundManager.playSoundByName("sound_explosion_ship");
        SceneNode node = context.mParticleSystemManager.allocate("explosion");
        if(node != null) {
            node.setPosition(position);
            ShockwaveSystem system = (ShockwaveSystem) node;
            // Radius 400 with the expiry listener attached. When this shockwave expires, onExpired
            // decides between respawning the ship and offering an extra one.
            system.setRadius(400.0f);
            system.listener = expiryListener;
        }
        //==========

        this.player.setDestroyed(true);
        // The exhaust is hidden and also stops receiving updates while the ship is gone.
        this.player.exhaust.setVisible(false);
        this.player.exhaust.setReceivesUpdates(false);
    }

    @Override
    public final void onBombDestroyed(Crate bomb) {
        // Bombs give a flat 75 points and no coins, drops or completion progress. The position is
        // read after release, from the same node object.
        bomb.setDestroyed(true);
        pools.bombs.release(bomb);

        Vector3f position = bomb.mPosition;
        explodeAt(position, 180.0f);

        stats.addScore(75);
        showScorePopup(75, position);
    }

    @Override
    public final void onDroneDestroyed(Homer drone) {
        // Drones give a flat 250 points and, like bombs, no coins, drops or completion progress.
        drone.setDestroyed(true);
        pools.drones.release(drone);

        Vector3f position = drone.mPosition;
        explodeAt(position, 180.0f);

        stats.addScore(250);
        showScorePopup(250, position);
    }

    @Override
    public final void onCargoShipDestroyed(Crate2 cargo) {
        Vector3f position = cargo.mPosition;
        explodeAt(position, 300.0f);

        LevelStats levelStats = stats;
        // total and present counters both increase, but only present counters are compared against
        // the levelConfig thresholds.
        ++levelStats.totalCargoShips;
        int cargoShips = ++levelStats.presentCargoShips;
        ++levelStats.totalEnemies;
        int enemies = ++levelStats.presentEnemies;
        // A threshold of zero or less turns the goal off. When both the enemy and the per-type
        // thresholds are active and unmet, one kill adds two hits.
        if(levelStats.levelConfig.destroyEnemies > 0 && enemies <= levelStats.levelConfig.destroyEnemies) {
            // Example: with destroyEnemies at 10, completionGoalSum at 20 and completionCounter at
            // 5, a kill that leaves enemies at or below 10 raises the counter to 6, so
            // levelCompletion becomes 0.3.
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }
        if(levelStats.levelConfig.destroyCargoShips > 0 && cargoShips <= levelStats.levelConfig.destroyCargoShips) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }

        // The float score is truncated before baseScore is applied. Multipliers by kind are:
        // asteroid 2, swarmer 3, cargo ship 4, bomber 5, kamikaze 6, and the three bosses 20, 30
        // and 45.
        int points = ScoreCalculator.baseScore((int) cargo.score) * 4;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        // Both coin and drops are placed at the cargo ship's current position.
        spawnCoin(cargo.score, cargo.scoreMultiplier, position);
        spawnDrops(cargo.dropCount, position);

        // Here, unlike the other handlers, the ship is marked destroyed and released only after
        // every read of its position and score.
        cargo.setDestroyed(true);
        pools.releaseCargoShip(cargo);
    }

    @Override
    public final void onBomberDestroyed(Patroller bomber) {
        // The bomber is marked destroyed first, but it returns to its pool only after the coin and
        // drops have used its position.
        bomber.setDestroyed(true);
        Vector3f position = bomber.mPosition;
        explodeAt(position, 300.0f);

        LevelStats levelStats = stats;
        levelStats.totalBombers++;
        int bombs = ++levelStats.presentBombers;
        ++levelStats.totalEnemies;
        int enemies = ++levelStats.presentEnemies;
        if(levelStats.levelConfig.destroyEnemies > 0 && enemies <= levelStats.levelConfig.destroyEnemies) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }
        if(levelStats.levelConfig.destroyBombers > 0 && bombs <= levelStats.levelConfig.destroyBombers) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }

        // Bombers are scored at five times their base score.
        int points = ScoreCalculator.baseScore((int) bomber.score) * 5;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(bomber.score, bomber.scoreMultiplier, position);
        spawnDrops(bomber.dropCount, position);

        pools.releaseBomber(bomber);
    }

    /**
     * Boss kills go through recordBossKill and add no completion progress. The boss is returned by
     * hand, to freeBoss99 and out of activeBoss99, instead of through a pool release method.
     */
    @Override
    public final void onBoss99Destroyed(ShieldedTurret boss) {
        boss.setDestroyed(true);
        Vector3f position = boss.mPosition;
        explodeAt(position, 500.0f);

        stats.recordBossKill();
        int points = ScoreCalculator.baseScore((int) boss.score) * 20;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(boss.score, boss.scoreMultiplier, position);
        spawnDrops(boss.dropCount, position);

        // Both load budgets drop by 500 per boss, compared with 1 per asteroid in
        // onAsteroidDestroyed.
        pools.totalLoad -= 500;
        pools.enemyLoad -= 500;
        pools.freeBoss99.pushBack(boss);
        pools.activeBoss99.swapRemove(boss);
    }

    @Override
    public final void onBoss199Destroyed(PatrollingTurret boss) {
        // Same flow as onBoss99Destroyed, but scored at thirty times base score and returned to
        // the Boss199 lists.
        boss.setDestroyed(true);
        Vector3f position = boss.mPosition;
        explodeAt(position, 500.0f);

        stats.recordBossKill();
        int points = ScoreCalculator.baseScore((int) boss.score) * 30;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(boss.score, boss.scoreMultiplier, position);
        spawnDrops(boss.dropCount, position);

        pools.totalLoad -= 500;
        pools.enemyLoad -= 500;
        pools.freeBoss199.pushBack(boss);
        pools.activeBoss199.swapRemove(boss);
    }

    @Override
    public final void onBoss299Destroyed(SpinningTurret boss) {
        // Same flow as the other bosses, at forty-five times base score and using the Boss299
        // lists.
        boss.setDestroyed(true);
        Vector3f position = boss.mPosition;
        explodeAt(position, 500.0f);

        stats.recordBossKill();
        int points = ScoreCalculator.baseScore((int) boss.score) * 45;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(boss.score, boss.scoreMultiplier, position);
        spawnDrops(boss.dropCount, position);

        pools.totalLoad -= 500;
        pools.enemyLoad -= 500;
        pools.freeBoss299.pushBack(boss);
        pools.activeBoss299.swapRemove(boss);
    }

    @Override
    public final void onSwarmerDestroyed(EnemyShip marker) {
        // Swarmers count toward both the general enemy goal and destroySwarmers, and are scored at
        // three times their base score.
        marker.setDestroyed(true);
        Vector3f position = marker.mPosition;
        explodeAt(position, 300.0f);

        LevelStats levelStats = stats;
        ++levelStats.totalSwarmers;
        int swarmers = ++levelStats.presentSwarmers;
        ++levelStats.totalEnemies;
        int enemies = ++levelStats.presentEnemies;
        if(levelStats.levelConfig.destroyEnemies > 0 && enemies <= levelStats.levelConfig.destroyEnemies) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }
        if(levelStats.levelConfig.destroySwarmers > 0 && swarmers <= levelStats.levelConfig.destroySwarmers) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }

        int points = ScoreCalculator.baseScore((int) marker.score) * 3;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(marker.score, marker.scoreMultiplier, position);
        spawnDrops(marker.dropCount, position);

        pools.releaseSwarmer(marker);
    }

    @Override
    public final void onKamikazeDestroyed(Kamikaze ufo) {
        // Kamikazes count toward both the general enemy goal and destroyKamikazes, and are scored
        // at six times their base score.
        ufo.setDestroyed(true);

        Vector3f position = ufo.mPosition;
        explodeAt(position, 300.0f);

        LevelStats levelStats = stats;
        ++levelStats.totalKamikazes;
        int kamikazes = ++levelStats.presentKamikazes;
        ++levelStats.totalEnemies;
        int enemies = ++levelStats.presentEnemies;
        if(levelStats.levelConfig.destroyEnemies > 0 && enemies <= levelStats.levelConfig.destroyEnemies) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }
        if(levelStats.levelConfig.destroyKamikazes > 0 && kamikazes <= levelStats.levelConfig.destroyKamikazes) {
            levelStats.levelCompletion = (float)(++levelStats.completionCounter) / levelStats.completionGoalSum;
        }

        int points = ScoreCalculator.baseScore((int) ufo.score) * 6;
        stats.addScore(points);
        gameContext.statistics.incrementDestroyedEnemies();
        showScorePopup(points, position);
        spawnCoin(ufo.score, ufo.scoreMultiplier, position);
        spawnDrops(ufo.dropCount, position);

        pools.releaseKamikaze(ufo);
    }

    /**
     * Plays a tinted shockwave and a residue cloud, updates only the asteroid goal, scores at
     * twice the base score, drops a coin and power-ups, may split the asteroid into smaller ones,
     * and finally returns it to the free list.
     */
    @Override
    public final void onAsteroidDestroyed(Bouncer asteroid) {
        asteroid.setDestroyed(true);

        //==========
        // explosion
        context.mSoundManager.playSoundByName("sound_explosion_asteroid");
        SceneNode node = context.mParticleSystemManager.allocate("explosion");
        if(node != null) {
            node.setPosition(asteroid.mPosition);
            ShockwaveSystem large = (ShockwaveSystem) node;
            int sizeIndex = asteroid.sizeIndex;
            // The radius grows with both per-size tables, so sizeIndex must be a valid index into
            // COOLDOWNS and SCALES.
            large.setRadius(Bouncer.COOLDOWNS[sizeIndex] * 64.0f * Bouncer.SCALES[sizeIndex] * 3.0f);
            int colorIndex = asteroid.colorIndex;
            // colorIndex selects one of three blend setups. Any value above 3 leaves the pooled
            // shockwave with whatever blend and fade it already had.
            if(colorIndex < 2) {
                large.setInitialBlend(0.1f, 0.7f, 1.0f);
                large.setColorFadeTime(1.3f, 1.8f);
                large.lifeTime = 2.1;
                large.resetTransparency();
            } else if(colorIndex == 2) {
                large.setInitialBlend(1.0f, 0.7f, 0.7f);
                large.setColorFadeTime(1.3f, 0.6f);
                large.lifeTime = 2.1;
                large.resetTransparency();
            } else if(colorIndex == 3) {
                large.setInitialBlend(0.1f, 1.0f, 0.7f);
                large.setColorFadeTime(1.0f, 1.8f);
                large.lifeTime = 2.1;
                large.resetTransparency();
            }
        }

        // A second particle system, the residue, is placed at the same spot with fixed color,
        // expansion, lifetime and fade values.
        SceneNode residueNode = context.mParticleSystemManager.allocate("explosion_residue");
        if(residueNode != null) {
            residueNode.setPosition(asteroid.mPosition);
            ExplosionResidueSystem small = (ExplosionResidueSystem) residueNode;
            small.colorUniform.set(0.9f, 0.2f, 0.2f);
            small.expansionSpeedUniform.set(30.0f, 1.0f);
            small.lifeTime = 40.0;
            small.alphaDecayUniform.mValue = (float) 0.02564102564102564;
            small.phaseTimeUniform.mValue = 0.7f;
        }

        LevelStats levelStats = stats;
        // Asteroids advance only destroyAsteroids. They never touch destroyEnemies or the general
        // enemy counters.
        levelStats.totalAsteroids++;
        int hazards = ++levelStats.presentAsteroids;
        int hazardThreshold = levelStats.levelConfig.destroyAsteroids;
        if(hazardThreshold > 0 && hazards <= hazardThreshold) {
            levelStats.levelCompletion = (float) (++levelStats.completionCounter) / levelStats.completionGoalSum;
        }

        int points = ScoreCalculator.baseScore((int)(asteroid.score)) * 2;
        stats.addScore(points);
        // This increments the asteroid statistic directly instead of calling
        // incrementDestroyedEnemies.
        gameContext.statistics.numDestroyedAsteroids++;
        showScorePopup(points, asteroid.mPosition);

        spawnCoin(asteroid.score, asteroid.scoreMultiplier, asteroid.mPosition);
        spawnDrops(asteroid.dropCount, asteroid.mPosition);

        // Only asteroids with sizeIndex 2 or more can split. For size 5 and up, the bonus is
        // (size−4)·speed·0.025, capped at 5. Example: size 6 at speed 100 adds 5 for a childCount
        // of 11, and speed 200 gives 10, which is capped to 5, so also 11.
        int childCount = asteroid.sizeIndex;
        if(childCount >= 2) {
            if(childCount >= 5) {
                int numNewAsteroids = (int)((childCount - 4) * levelSettings.speed * 0.025f);
                childCount += numNewAsteroids <= 5 ? numNewAsteroids : 5;
            }

            // The count is rolled with nextInt(childCount), and a coin flip may then halve it with
            // truncation, so 7 becomes 3.
            int spawned = RandomGenerator.getInstance().nextInt(childCount);

            // randomize number of spawns because increasing spawns also increases difficulty
            if(RandomGenerator.getInstance().nextBoolean()) {
                spawned = (int)(spawned * 0.5);
            }

            if(spawned > 0) {
                AsteroidSpawner spawner = asteroidSpawner;
                Vector3f position = asteroid.mPosition;
                // Children are at most two sizes below the parent. A size-2 parent gives maxSize
                // 0, so every child is size 0.
                int maxSize = asteroid.sizeIndex - 2;
                for(int n = 0; n < spawned; n++) {
                    int size;
                    if(maxSize > 0) {
                        size = RandomGenerator.getInstance().nextInt(maxSize);
                    } else {
                        size = 0;
                    }
                    // Rolls below minAsteroidSize produce no child but still use up one pass of
                    // the loop, so fewer asteroids may appear than spawned.
                    if(size >= spawner.settings.minAsteroidSize) {
                        // Children are allocated before the parent goes back to freeAsteroids.
                        // Otherwise the parent's own slot could be handed out as a child while its
                        // position is still being copied.
                        Bouncer child = spawner.pools.acquireAsteroid();
                        if(child != null) {
                            child.setPosition(position.data[0], position.data[1], 0.0f);

                            float t = RandomGenerator.getInstance().nextFloat();
                            LevelSettingsValues settings = spawner.settings;
                            // Rotation speed is interpolated between the settings' min and max by
                            // t, and then the sign is flipped on a coin toss.
                            float rotation = ParcelUtils.lerp(settings.maxRotationSpeed, settings.minRotationSpeed, t, settings.minRotationSpeed);
                            if(RandomGenerator.getInstance().nextBoolean()) {
                                rotation *= -1.0f;
                            }

                            // The angle is in radians over a full turn. x velocity uses sin and y
                            // uses cos, and speed is asteroidSpeed scaled by nextFloat·0.6+0.2.
                            double angle = RandomGenerator.getInstance().nextFloat() * 3.1415927f * 2.0f;
                            float sin = (float) Math.sin(angle);
                            float cos = (float) Math.cos(angle);
                            float speed = (RandomGenerator.getInstance().nextFloat() * 0.6f + 0.2f) * spawner.settings.asteroidSpeed;
                            // Child toughness comes from SpeedCurve at the level speed and the
                            // child's size, reduced to 80%.
                            float strength = SpeedCurve.valueAt(spawner.settings.speed, size) * 0.8f;

                            // later waves may turn children into tougher asteroid types
                            int type;
                            // Example: at wave 120, a roll of 0.12 misses 0.1 but is under 0.15,
                            // so the type is 2. At wave 160, a roll of 0.16 gives 3. At wave 80,
                            // every roll gives 0.
                            if(spawner.levelIndex > 50) {
                                double roll = RandomGenerator.getInstance().nextDouble();
                                if(roll < 0.1) {
                                    type = 1;
                                } else {
                                    int wave = spawner.levelIndex;
                                    if(wave > 100 && roll < 0.15) {
                                        type = 2;
                                    } else if(wave > 150 && roll < 0.175) {
                                        type = 3;
                                    } else {
                                        type = 0;
                                    }
                                }
                            } else {
                                type = 0;
                            }

                            // Every child starts at the parent's position and uses the spawner's
                            // bounds and owner.
                            child.configure(RandomGenerator.getInstance().nextInt(8), size, rotation, sin * speed, speed * cos,
                                    spawner.bounds, spawner.owner, strength, type);
                            spawner.context.mNodeManager.addNode(child);
                        }
                    }
                }
            }
        }

        // Bookkeeping and the return to the pool happen after all children are placed.
        pools.totalLoad--;
        pools.asteroidCount--;
        pools.freeAsteroids.pushBack(asteroid);
        pools.activeAsteroids.swapRemove(asteroid);
    }

    @Override
    public final void spawnSparks(Vector3f position, Vector3f direction) {
        // Sparks play a sound, then take a spark particle system if one is free. If none is free,
        // only the sound plays.
        context.mSoundManager.playSoundByName("sound_impact_sparks");

        ParticleSystem sparkSystem;
        if((sparkSystem = context.mParticleSystemManager.allocate("sparks")) != null) {
            SparkEffect spawned = (SparkEffect) sparkSystem;
            spawned.setPosition(position);

            // atan2 is called with x first, so the angle is measured from the +y axis, in degrees.
            // A direction of (1, 0) gives 90°.
            float angle = (float) Math.atan2(direction.data[0], direction.data[1]) * 57.29578f;
            spawned.mRotation.set(0.0f, 0.0f, angle);

            // The x component is negated and the y component is kept, both scaled by the effect's
            // own speed. For direction (1, 0), the velocity is (−speed, 0).
            float[] velocity = spawned.velocity.mValues;
            velocity[0] = (-direction.data[0]) * spawned.speed;
            velocity[1] = direction.data[1] * spawned.speed;
        }
    }

    // ----------------- helper methods
    public final void explodeAt(Vector3f position, float diameter) {

        // explosion
        context.mSoundManager.playSoundByName("sound_explosion_ship");
        SceneNode node = context.mParticleSystemManager.allocate("explosion");
        if(node != null) {
            node.setPosition(position);
            ((ShockwaveSystem) node).setRadius(diameter);
        }
    }

    /**
     * Shows nothing when no floating text is free. Otherwise the text starts 100 above the
     * position, and reset receives 2.0, a random value scaled by 50, and 150.
     */
    public final void showScorePopup(int score, Vector3f position) {
        FloatingText floatingText = context.mScene.mFloatingTextManager.allocateNext2();
        if(floatingText != null) {
            floatingText.reset(2.0, position.data[0], position.data[1] + 100.0f, RandomGenerator.getInstance().nextCenteredFloat() * 50.0f, 150.0f);
            floatingText.mText.append(score);
        }
    }

    /**
     * Rolls count+1 times, each with chance scaleFactor. For example, count 2 gives three rolls
     * and up to three power-ups, and a count of zero or less still gives one roll.
     */
    public final void spawnDrops(int count, Vector3f position) {
        int powerType;

        double rand = RandomGenerator.getInstance().nextDouble();
        if(rand < levelSettings.scaleFactor) {
            powerType = dropSelector.pickPowerUpType(stats);
            spawnPowerUp(powerType, position);
        }
        while(count > 0) {
            --count;

            rand = RandomGenerator.getInstance().nextDouble();
            if(rand < levelSettings.scaleFactor) {
                powerType = dropSelector.pickPowerUpType(stats);
                spawnPowerUp(powerType, position);
            }
        }
    }
}
