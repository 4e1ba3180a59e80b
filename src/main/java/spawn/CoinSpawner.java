package spawn;

import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

/**
 * Spawns a group of count asteroids of size 2 to 4 from one point on the screen edge.
 */
public final class CoinSpawner extends AsteroidSpawner {

    public CoinSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {
        pickEdge();
        for(int i = 0; i < count; ++i) {
            spawnAt(edgeX, edgeY, 2 + RandomGenerator.getInstance().nextInt(3));
        }
    }
}
