package spawn;

import app.entities.Bouncer;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;
import app.util.ParcelUtils;

import balance.SpeedCurve;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

/**
 * Spawns asteroids of size 4 to 7, each at its own random point on the screen edge.
 */
public class AsteroidSpawner extends Spawner {

    /**
     * Scratch point on the screen edge, overwritten by pickEdge.
     */
    public float edgeX;
    public float edgeY;

    public AsteroidSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public void spawn(int count) {
        for(int i = 0; i < count; ++i) {
            pickEdge();
            spawnAt(edgeX, edgeY, 4 + RandomGenerator.getInstance().nextInt(4));
        }
    }

    /**
     * Picks a random point on one of the four screen edges.
     */
    public final void pickEdge() {
        RandomGenerator random = RandomGenerator.getInstance();
        if(random.nextBoolean()) {
            edgeX = random.nextBoolean() ? bounds.leftEdgeX : bounds.rightEdgeX;
            edgeY = bounds.bottomY + random.nextFloat() * (bounds.topY - bounds.bottomY);
        } else {
            edgeX = bounds.leftEdgeX + random.nextFloat() * (bounds.rightEdgeX - bounds.leftEdgeX);
            edgeY = random.nextBoolean() ? bounds.bottomY : bounds.topY;
        }
    }

    /**
     * Takes an asteroid from the pool and sends it off in a random direction, as
     * WorldController does for the children of a split.
     */
    public final void spawnAt(float posX, float posY, int size) {
        Bouncer asteroid = pools.acquireAsteroid();
        if(asteroid != null) {
            RandomGenerator random = RandomGenerator.getInstance();
            asteroid.setPosition(posX, posY, 0.0f);

            float rotation = ParcelUtils.lerp(settings.maxRotationSpeed, settings.minRotationSpeed, random.nextFloat(), settings.minRotationSpeed);
            if(random.nextBoolean()) {
                rotation *= -1.0f;
            }

            double angle = random.nextFloat() * 3.1415927f * 2.0f;
            float speed = (random.nextFloat() * 0.6f + 0.2f) * settings.asteroidSpeed;
            float strength = SpeedCurve.valueAt(settings.speed, size);

            // Tougher asteroid types appear after level 50, 100 and 150.
            int type = 0;
            double roll = random.nextDouble();
            if(levelIndex > 50 && roll < 0.1) {
                type = 1;
            } else if(levelIndex > 100 && roll < 0.15) {
                type = 2;
            } else if(levelIndex > 150 && roll < 0.175) {
                type = 3;
            }

            asteroid.configure(random.nextInt(8), size, rotation, (float) Math.sin(angle) * speed, (float) Math.cos(angle) * speed,
                    bounds, owner, strength, type);
            context.mNodeManager.addNode(asteroid);
        }
    }
}
