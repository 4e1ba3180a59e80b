/*
 * Takes one turret from the freeBoss299 pool when one is free, adds 500 to both load counters, and
 * launches it leftward from the right edge. Besides setting its stats, it builds a FollowPath
 * action on the turret's rigid body and fills it with 350 waypoints that trace an ellipse around
 * the origin. The action is reset only after every waypoint is added. A levelIndex above 270 turns
 * on hasSecondPhase. With an empty pool the call has no effect.
 */
package spawn;

import app.entities.SpinningTurret;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.physics.behavior.behavior2d.FollowPath;

public final class CirclePathSpawner extends Spawner {

    public CirclePathSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);
    }

    @Override
    public final void spawn(int count) {
        SpinningTurret entity = null;

        if(pools.freeBoss299.mSize > 0) {
            pools.totalLoad += 500;
            pools.enemyLoad   += 500;
            entity = pools.freeBoss299.popGetBack();
            pools.activeBoss299.pushBack(entity);

            entity.setDestroyed(false);
        }

        if(entity != null) {

            float posX = bounds.rightEdgeX;
            float posY = 0;

            // Speed lies in (-220, -120], so the rotation stored below is always 270 degrees.
            float speed = -120.0f
                    - RandomGenerator.getInstance().nextFloat()*100.0F;

            float triggerX = bounds.entryEdgeX - bounds.width * 0.20f;

            entity.setPosition(posX, posY, 0);

            // Example: settings.speed 10 gives health 13000.
            float health     = (int)(settings.speed * 300.0f + 10000.0f);

            int level = this.levelIndex;

            boolean activate = level > 270;

            entity.gameLogic = this.owner;
            entity.hasSecondPhase = activate;

            entity.mRigidBody.mVelocity.set(speed, 0, 0);
            float ang = (float)Math.atan2(speed,0) / 0.017453292f;
            if(ang < 0) ang += 360f;
            entity.mRotation.data[2] = ang;

            entity.initStats(health, 12.0f, 16);
            entity.health = health;
            entity.engaged   = false;
            entity.triggerX  = triggerX;

            entity.resetState();

            float followSpeed = 100;

            FollowPath action = entity.followAction = new FollowPath(entity.mRigidBody, followSpeed, 50, 20, true, false, 2);
            action.setRotatedWithVelocity(true);

             // create circular route
            final int steps = 350;
            // The left half of the ellipse, where cos is below 0, uses the wider 0.40 radius, so
            // the loop is lopsided: with view width 1000, x reaches -400 on the left but only 350
            // on the right.
            float rx = entity.context.mViewWidthScaled * 0.35f;
            float rx2 = entity.context.mViewWidthScaled * 0.40f;
            float ry = entity.context.mViewHeightScaled * 0.40f;

            float ang2 = 360.0f / (steps);
            // Starting at 1 and ending at steps puts the first point at about 1.03 degrees and the
            // last at exactly 360, so no angle repeats.
            for(int i = 1; i < steps+1; ++i) {

                double angle = (i *ang2) * 0.017453292f;
                float x = (float) Math.cos(angle);
                float y = (float) Math.sin(angle);
                float radiusHorizontal = x < 0 ? rx2 : rx;

                x *= radiusHorizontal;
                y *= ry;

                action.addWaypoint(x, y);
            }

                // reset
                action.reset();

            // add to node manager
            context.mNodeManager.addNode(entity);
        }
    }
}
