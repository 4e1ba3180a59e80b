/*
 * Takes one ShieldedTurret from the freeBoss99 pool when one is free, adds 500 to both load
 * counters, and launches it leftward from the right edge. levelIndex decides three things: whether
 * its shield starts broken, whether it aims predictively, and a multiplier that sets attackRange.
 * attackRange also becomes the mover's seek speed.
 */
package spawn;

import app.entities.ShieldedTurret;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

public final class SeekSpawner extends Spawner {

    public SeekSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {

        ShieldedTurret entity = null;

        if(pools.freeBoss99.mSize > 0) {
            pools.totalLoad += 500;
            pools.enemyLoad   += 500;
            entity = pools.freeBoss99.popGetBack();
            pools.activeBoss99.pushBack(entity);

            entity.setDestroyed(false);
        }

        if(entity != null) {
            float posX = bounds.rightEdgeX;
            float posY = 0;

            float speed = -120.0f
                    - RandomGenerator.getInstance().nextFloat()*100.0F;

            // Triggers 25% of width in from entryEdgeX, unlike 20% for the other turrets.
            float triggerX = bounds.entryEdgeX - bounds.width * 0.25f;

            entity.setPosition(posX, posY, 0);

            float multiplier = 1.0f;
            float health     = (int)(settings.speed * 180.0f + 2000.0f);

            int level = this.levelIndex;

            boolean isPredictive   = level > 160;

            // Levels up to 60 keep 1.0. Levels 61–160 use 1 + level/60 − 0.2, so level 120 gives
            // 2.8. Above 160 the offset is 2.5, so level 161 drops to about 1.18 and level 180
            // gives 1.5.
            multiplier = level >  60 && level <=  160 ? 1.0f + ((level/(float)60)-0.20f) : level > 160 ? 1.0f + ((level/(float)60)-2.50f) : multiplier;

            // shieldBroken is true only below 60, so level exactly 60 starts with an intact shield
            // and multiplier 1.0.
            boolean shieldBroken = level < 60;

            entity.world = this.owner;

            entity.mRigidBody.mVelocity.set(speed, 0, 0);
            float ang = (float)Math.atan2(speed,0) / 0.017453292f;
            if(ang < 0) ang += 360f;
            entity.mRotation.data[2] = ang;

            entity.initStats(health, 6.0f, 8);
            entity.health    = health;
            entity.activated = false;
            entity.minX     = triggerX;

            entity.stopShield();    // Start without shield

            entity.predictAim = isPredictive;

            entity.shieldBroken = shieldBroken;

            // Multiplier 2.8 gives an attackRange of 336, which is passed unchanged as the seek
            // speed.
            entity.attackRange = 120.0f * multiplier;
            entity.mover.setSeekSpeed(entity.attackRange);

            // add to node manager
            context.mNodeManager.addNode(entity);
        }

    }
}
