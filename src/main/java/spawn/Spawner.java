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
     * Not set by the constructor; subclasses read timer.speed on every spawn, so assign it before
     * the first call.
     */
    public LevelSettingsValues timer;   // controls difficulty scaling
    public int   level;      // current difficulty
    public ScreenBounds bounds;
    public GameListener2 owner;

    // reference to pools of object
    public ObjectPools state;

    // engine access
    public EngineContext context;


    public Spawner(EngineContext context, ObjectPools state, ScreenBounds bounds, GameListener2 owner) {
        this.state   = state;
        this.context = context;
        this.bounds  = bounds;
        this.owner   = owner;

        this.level = 0;
    }

    /**
     * Only RainSpawner uses count; the other subclasses place at most one entity per call.
     */
    public abstract void spawn(int count);

}
