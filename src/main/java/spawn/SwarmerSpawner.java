package spawn;

import app.entities.Patroller;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

/**
 * Spawns a bomber that crosses the screen in the top or bottom band and drops bombs once past
 * patrolX.
 */
public final class SwarmerSpawner extends Spawner {

    public SwarmerSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {
        Patroller entity = null;

        if(pools.freeBombers.mSize > 0) {
            pools.totalLoad++;
            pools.enemyLoad++;
            entity = pools.freeBombers.popGetBack();
            pools.activeBombers.pushBack(entity);

            entity.setDestroyed(false);
        }

        if(entity != null) {
            RandomGenerator random = RandomGenerator.getInstance();

            // Same bands as EdgeSpawner; spawnBomb pushes the bombs towards the middle.
            float y = bounds.height * 0.5f;
            float posY = random.nextBoolean() ? y * 0.5f + random.nextFloat() * 0.40f * y : -y * 0.5f - random.nextFloat() * 0.40f * y;

            float speed = 100.0f + random.nextFloat() * (50.0f + 0.5f * settings.speed);
            float posX = bounds.leftEdgeX;
            if(random.nextBoolean()) {
                posX = bounds.rightEdgeX;
                speed = -speed;
            }

            entity.setPosition(posX, posY, 0);

            float health = (int)(settings.speed * 12.0f + 120.0f);

            entity.owner = this.owner;
            // Bombs start dropping within the middle 60% of the width; later levels drop more.
            entity.patrolX = random.nextCenteredFloat() * bounds.width * 0.30f;
            entity.maxShots = 1 + levelIndex / 100;
            entity.shotCount = 0;
            entity.shotCooldown = -10.0;

            entity.mRigidBody.mVelocity.set(speed, 0, 0);
            float ang = (float)Math.atan2(speed,0) / 0.017453292f;
            if(ang < 0) ang += 360f;
            entity.mRotation.data[2] = ang;

            entity.initStats(health, 3.0f, 2);
            entity.health = health;

            // add to node manager
            context.mNodeManager.addNode(entity);
        }
    }
}
