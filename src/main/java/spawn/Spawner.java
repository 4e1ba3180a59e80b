package spawn;

import app.game.LevelSettingsValues;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.engine.EngineContext;

/**
 * Spawner objects will create gameobjects and apply a scaling factor to the gameobject.
 */
public abstract class Spawner {

    /**
     * Not set by the constructor; subclasses read settings.speed on every spawn, so assign it
     * before the first call.
     */
    public LevelSettingsValues settings;   // controls difficulty scaling
    public int   levelIndex;      // current level, which scales difficulty
    public ScreenBounds bounds;
    public GameListener2 owner;

    // reference to pools of object
    public ObjectPools pools;

    // engine access
    public EngineContext context;


    public Spawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        this.pools   = pools;
        this.context = context;
        this.bounds  = bounds;
        this.owner   = owner;

        this.levelIndex = 0;
    }

    /**
     * Only RainSpawner uses count; the other subclasses place at most one entity per call.
     */
    public abstract void spawn(int count);

}
