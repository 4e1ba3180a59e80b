/*
 * Spawns a group of up to count EnemyShips from the swarmer pool. The ships share one edge, row,
 * set of sway values and chase speed, all chosen once before the loop. Each ship is taken from the
 * pool separately, adding 1 to both load counters, and is placed hidden at the same point with a
 * staggered respawnTimer. When the pool runs out, the remaining iterations add nothing. With count
 * 0 no ship is added, but the shared random values are still drawn.
 */
package spawn;

import app.entities.EnemyShip;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.physics.RigidBody;

public final class RainSpawner extends Spawner {

    public RainSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {
        float posX  = 0;
        float speed = 0;

        float swayDir = 0;

        if(RandomGenerator.getInstance().nextBoolean()) {
            posX = bounds.leftEdgeX;
            swayDir = 1.0f;
        } else {
            posX = bounds.rightEdgeX;
            swayDir = -1.0f;
        }

        // gap lies in [25, 150). It narrows the usable height below and also becomes each ship's
        // swayScale.
        float gap = RandomGenerator.getInstance().nextFloat()*125.0f+25.0f;

        float baseRange = bounds.topY - bounds.bottomY - 2.0f * gap;

        // Keeps the row between 10% and 100% of baseRange above bottomY: topY 400, bottomY -400
        // and gap 100 give baseRange 600 and a posY from -340 up to 200.
        float posY = (RandomGenerator.getInstance().nextFloat() * 0.9f + 0.1f) * baseRange + bounds.bottomY;

        // In [0.6, 1.0); entity i later waits i × spawnGap, so 0.8 gives 0, 0.8, 1.6.
        float spawnGap = 0.60f + RandomGenerator.getInstance().nextFloat() * 0.40f;

        // swayFactor lies in [25, 75) and is stored as each ship's spinSpeed.
        float swayFactor = 25.0f + RandomGenerator.getInstance().nextFloat() * 50.0f;

        float sumSpeed =  120.0f +  settings.speed * 0.750f;
        // Ranges from 120 up to 240 + 0.75 × settings.speed.
        speed = 120.0f + RandomGenerator.getInstance().nextFloat() * sumSpeed;

            for (int i = 0; i < count; ++i) {

            EnemyShip entity = null;

            if(pools.freeSwarmers.mSize > 0) {
                pools.totalLoad++;
                pools.enemyLoad++;
                entity = pools.freeSwarmers.popGetBack();
                pools.activeSwarmers.pushBack(entity);

                entity.setDestroyed(false);
            }

            if(entity != null) {

                entity.setPosition(posX, posY, 0);

                float health     = (int)(settings.speed * 6.0f + 35.0f);

                GameListener2 logic = this.owner;

                entity.swayDirection = swayDir;
                entity.listener = logic;
                entity.respawnTimer = 0.0;
                entity.swayTime     = 0.0;

                // clear any motion left over from the pooled instance
                RigidBody body = entity.mRigidBody;
                body.mAngularVelocity.data[2] = 0.0f;
                body.mVelocity.clear();

                // All ships in one call get the same swayScale and spinSpeed values.
                entity.swayScale = gap;
                entity.spinSpeed = swayFactor;

                entity.chaseAction.setSpeed(speed);

                entity.initStats(health, 1.20f, 1);
                entity.health    = health;
                entity.respawnTimer = (double) i * spawnGap;
                entity.setVisible(false);

                // add to node manager
                context.mNodeManager.addNode(entity);
            }
        }
    }
}
