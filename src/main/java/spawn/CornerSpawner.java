/*
 * Takes one Kamikaze from its pool, adding 1 to both load counters, and places it at a random spot
 * on one of the four edges of bounds. It aims the Kamikaze at one of the two corner points paired
 * with that edge, shifted by a small jitter. The constructor builds the corner table once from the
 * view size. The sides and offset fields are overwritten on every call and read straight away.
 * spawn picks the position and target, then eval fills in stats, speeds, the roaming box and the
 * starting state before adding the entity to the node manager.
 */
package spawn;

import app.entities.Kamikaze;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.ScreenBounds;

import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.EngineContext;

public final class CornerSpawner extends Spawner {

    /**
     * Four points at 30% of view width and height from the centre, listed clockwise starting at
     * (-x, +y).
     */
    public Vector2f[] corners = new Vector2f[4];
    public Vector2f   offset  = new Vector2f();

    /**
     * Holds the two corner indices allowed for the chosen edge; the same array is reused on every
     * call.
     */
    public int[] sides = new int[2];

    public CornerSpawner(EngineContext context, ObjectPools pools, ScreenBounds bounds, GameListener2 owner) {
        super(context, pools, bounds, owner);

        corners[0] = new Vector2f(-context.mViewWidthScaled * 0.30f,  context.mViewHeightScaled * 0.30f);
        corners[1] = new Vector2f( context.mViewWidthScaled * 0.30f,  context.mViewHeightScaled * 0.30f);
        corners[2] = new Vector2f( context.mViewWidthScaled * 0.30f, -context.mViewHeightScaled * 0.30f);
        corners[3] = new Vector2f(-context.mViewWidthScaled * 0.30f, -context.mViewHeightScaled * 0.30f);
    }

    @Override
    public final void spawn(int count) {
        Kamikaze entity = null;

        if(pools.freeKamikazes.mSize > 0) {
            pools.totalLoad++;
            pools.enemyLoad++;
            entity = pools.freeKamikazes.popGetBack();
            pools.activeKamikazes.pushBack(entity);

            entity.setDestroyed(false);
        }

         if(entity != null) {

            // Each entry edge pairs with two corners: leftEdgeX with 0 and 3, rightEdgeX with 1
            // and 2, topY with 0 and 1, bottomY with 2 and 3.
            int side  = RandomGenerator.getInstance().nextInt(4);

            float posX  = 0;
            float posY  = 0;

            // Sides 0 and 1 choose a y anywhere between bottomY and topY on the left or right
            // edge.
            if(side == 0) {

                posX  = bounds.leftEdgeX;
                float range = bounds.topY - bounds.bottomY;
                posY  = bounds.bottomY + RandomGenerator.getInstance().nextFloat() * range;

                sides[0] = 0;
                sides[1] = 3;

            } else if(side == 1) {

                posX  = bounds.rightEdgeX;
                float range = bounds.topY - bounds.bottomY;
                posY  = bounds.bottomY + RandomGenerator.getInstance().nextFloat() * range;

                sides[0] = 1;
                sides[1] = 2;

            } else if(side == 2) {

                // posX spans from leftEdgeX to rightEdgeX along the top or bottom edge.
                float range = bounds.rightEdgeX- bounds.leftEdgeX;
                posX  = bounds.leftEdgeX + RandomGenerator.getInstance().nextFloat()*range;
                posY  = bounds.topY;

                sides[0] = 0;
                sides[1] = 1;

            } else  {

                float range = bounds.rightEdgeX- bounds.leftEdgeX;
                posX  = RandomGenerator.getInstance().nextFloat()*range + bounds.leftEdgeX;
                posY  = bounds.bottomY;

                sides[0] = 2;
                sides[1] = 3;
            }

            // The jitter scale is 5% of the smaller view dimension; a 1280 × 720 view gives 36.
            float range2 = Math.min(context.mViewWidthScaled * 0.05f, context.mViewHeightScaled * 0.05f);

            // Picks one of the two paired corners with equal odds.
            int randIdx = RandomGenerator.getInstance().nextInt(sides.length);
            int idx = sides[randIdx];

            offset.zero();

            if(idx >= 0) {
                offset.x = corners[idx].x;
                // nextCenteredFloat, scaled by range2, shifts the target around the chosen corner
                // on each axis independently.
                offset.x += RandomGenerator.getInstance().nextCenteredFloat() * range2;
                offset.y = corners[idx].y;
                offset.y += RandomGenerator.getInstance().nextCenteredFloat() * range2;
            }

            entity.setPosition(posX,posY,0);

            // Multiplier stays 1.0, so only settings.speed scales the stats. At settings.speed 40:
            // health 1650, dive 500, chase 70, default 100, seek 190.
            float multiplier = 1.0f;
            float health     = (int)(settings.speed * 35.0f + 250.0f);

            float targetX =  offset.x;
            float targetY =  offset.y;

            GameListener2 someOwner      = this.owner;
            EngineContext someOtherOwner = context;

            eval(entity, targetX,targetY,multiplier,health,someOwner,someOtherOwner);
        }

    }

    /**
     * Copies the target and both owner references onto the Kamikaze and restarts it in moveState
     * with no exhaust node. It then sets stats and speeds and bounds the roaming box. Only after
     * that does it add the Kamikaze to the node manager, so every field is set before the node
     * goes live.
     */
    private void eval(Kamikaze entity, float targetX, float targetY, float multiplier, float health, GameListener2 someOwner, EngineContext someOtherOwner) {

        entity.targetX = targetX;
        entity.targetY = targetY;
        entity.world     = someOwner;
        entity.engineContext = someOtherOwner;

        // reset
        entity.stateMachine.setState(entity.moveState);
        entity.exhaustNode = null;

        entity.initStats(health, 2.10f, 2);
        entity.health      = health;
        entity.diveSpeed   = 450.0f + 1.25f * multiplier * settings.speed;
        entity.chaseSpeed  =  50.0f + 0.50f * multiplier * settings.speed;
        entity.defaultSpeed = 90.0f + 0.25f * multiplier * settings.speed;

        entity.moveAction.setSeekSpeed(150.0f + multiplier * settings.speed);
        // The turn rate reuses defaultSpeed, so both grow together by 0.25 per unit of
        // settings.speed.
        entity.turnAction.setRotationSpeed(entity.defaultSpeed);

        int width  = context.mViewWidthScaled;
        int height = context.mViewHeightScaled;

        // The roaming box spans 70% of view width and 84% of view height around the centre. With a
        // 1000 × 600 view, x stays within ±350 and y within ±252.
        entity.minX = -width * 0.35f;
        entity.maxX = +width * 0.35f;
        entity.minY = -height * 0.42f;
        entity.maxY = +height * 0.42f;

        // add to node manager
        context.mNodeManager.addNode(entity);
    }

}
