/*
 * Takes one turret from the freeBoss199 pool when one is free, adds 500 to both load counters, and
 * sets it up to enter from the right edge moving left. Its health scales with settings.speed.
 * levelIndex picks a multiplier tier that speeds up firing, seeking, turning and retreating. The
 * call ends by registering the turret with the node manager. With an empty pool the call does
 * nothing, and the count argument is never read.
 */
package spawn;

import app.entities.PatrollingTurret;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;

public final class ArcSpawner extends Spawner {

    public ArcSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);

    }

    @Override
    public final void spawn(int count) {
        PatrollingTurret entity = null;

        if(pools.freeBoss199.mSize > 0) {
            pools.totalLoad += 500;
            pools.enemyLoad   += 500;
            entity = pools.freeBoss199.popGetBack();
            pools.activeBoss199.pushBack(entity);

            entity.setDestroyed(false);
        }

        if(entity != null) {

            float posX = bounds.rightEdgeX;
            float posY = 0;

            // nextFloat lies in [0, 1), which puts speed in (-220, -120], so the turret always
            // moves leftward.
            float speed = -120.0f
                    - RandomGenerator.getInstance().nextFloat()*100.0F;

            // Example: entryEdgeX 500 and width 1000 give triggerX 300.
            float triggerX = bounds.entryEdgeX - bounds.width * 0.20f;

            entity.setPosition(posX, posY, 0);

            float multiplier = 1.0f;
            // The cast truncates to a whole number; settings.speed 10 gives 8600.
            float health     = (int)(settings.speed * 260.0f + 6000.0f);

            int level = this.levelIndex;

            // Tiers: levels 176–195 give 1.3, 196–230 give 1.6, 231–280 give 2.0, and levels above
            // 280 give 3.0. Any level up to 175 keeps 1.0.
            if(level > 280) {
                multiplier = 3.0f;
            } else if(level > 230) {
                multiplier = 2.0f;
            } else if(level > 195) {
               multiplier = 1.6f;
            } else if(level > 175) {
                multiplier = 1.3f;
            }

            boolean mirrored    = level > 200;

            entity.gameLogic = this.owner;
            entity.mirrored = mirrored;

            entity.mRigidBody.mVelocity.set(speed, 0, 0);
            // atan2 of a negative speed with x 0 is -90 degrees after dividing by the
            // radians-per-degree factor. Adding 360 then stores 270.
            float ang = (float)Math.atan2(speed,0) / 0.017453292f;
            if(ang < 0) ang += 360f;
            entity.mRotation.data[2] = ang;

            entity.initStats(health, 9.0f, 12);
            entity.health = health;
            entity.engaged   = false;
            entity.triggerX  = triggerX;

            entity.disableShield();

            // Three waypoints sit 200 units apart in x: 200 left of triggerX at 30% of view height
            // up, then triggerX on the centre line, then 200 left again at 30% down. routeIndex 0
            // starts the route at the first one.
            entity.waypoints[0][0] = -200.0f + entity.triggerX;
            entity.waypoints[0][1] = entity.context.mViewHeightScaled * 0.3f;
            entity.waypoints[1][0] = entity.triggerX;
            entity.waypoints[1][1] = 0.0f;
            entity.waypoints[2][0] = -200.0f + entity.triggerX;
            entity.waypoints[2][1] = -entity.context.mViewHeightScaled * 0.3f;
            entity.routeIndex  = 0;

            // Multiplier 2.0 halves the interval to 0.25 and doubles seekSpeed to 240.
            entity.fireInterval = 0.5 / multiplier;
            entity.seekSpeed = 120.0f * multiplier;
            entity.turnSpeed = 90.0f;

            if(multiplier > 1.0f) {
                // turnSpeed grows by half the multiplier's excess over 1: multiplier 3.0 gives (2
                // × 0.5 + 1) × 90 = 180.
                entity.turnSpeed = ((multiplier - 1.0f) * 0.50f + 1.0f) * 90.0f;
            }

            entity.retreatSpeed = 450.0f * multiplier;

            entity.facingRight = true;

            // add to node manager
            context.mNodeManager.addNode(entity);
        }

    }
}
