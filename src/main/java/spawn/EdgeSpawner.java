/*
 * Takes one Crate2 from the cargo-ship pool, adding 1 to both load counters, and sends it straight
 * across the screen from the left or right edge. Its row is random within the upper or lower band
 * of bounds and never near the centre. Speed and health grow with settings.speed. The crate goes
 * to the node manager only when the pool had one free.
 */
package spawn;

import app.entities.Crate2;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

public final class EdgeSpawner extends Spawner {

    public EdgeSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {
        Crate2 entity = null;

        if(pools.freeCargoShips.mSize > 0) {
            pools.totalLoad++;
            pools.enemyLoad++;
            entity = pools.freeCargoShips.popGetBack();
            pools.activeCargoShips.pushBack(entity);

            entity.setDestroyed(false);
        }

        if(entity != null) {

            // y is half of bounds.height. The bands below run from 0.5y to 0.9y above or below
            // zero; for example, height 800 gives 200 to 360 or -360 to -200.
            float y    = bounds.height * 0.5f;
            float posY = 0;
            float posX = 0;
            float speed = 0;

            // nextInt(2) yields 0 or 1, so one branch always runs: leftEdgeX gets positive speed,
            // rightEdgeX negative. Magnitude runs from 150 up to 250 + 0.5 × settings.speed.
            int side = RandomGenerator.getInstance().nextInt(2);

            if(side == 0) {
                posX = bounds.leftEdgeX;
                float getSpeed = 100 + 0.50f * settings.speed;
                speed = 150.0f + RandomGenerator.getInstance().nextFloat() * getSpeed;
            } else if(side == 1) {
                posX = bounds.rightEdgeX;
                float getSpeed = 100 + 0.50f * settings.speed;
                speed = -150.0f - RandomGenerator.getInstance().nextFloat() * getSpeed;
            }

            // nextBoolean picks the upper or lower band with equal odds, independent of the side
            // chosen above.
            boolean top = RandomGenerator.getInstance().nextBoolean();

            if(top) {
                posY = RandomGenerator.getInstance().nextFloat() * 0.40f * y + 0.5f * y;
            } else {
                posY = -y*0.5f - RandomGenerator.getInstance().nextFloat() * 0.40f * y;
            }

            entity.setPosition(posX, posY, 0);

            // The cast truncates the health; settings.speed 20 gives 540.
            float health     = (int)(settings.speed * 19.0f + 160.0f);

            entity.world = this.owner;

            entity.mRigidBody.mVelocity.set(speed, 0, 0);
            // A positive speed gives an atan2 result of 90 degrees. A negative speed gives -90,
            // which is shifted to 270, so the rotation is 90 or 270 depending on direction.
            float ang = (float)Math.atan2(speed,0) / 0.017453292f;
            if(ang < 0) ang += 360f;
            entity.mRotation.data[2] = ang;

            entity.initStats(health, 4.0f, 3);
            entity.health    = health;

            // add to node manager
            context.mNodeManager.addNode(entity);
        }
    }
}
