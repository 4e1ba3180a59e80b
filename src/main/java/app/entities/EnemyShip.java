/*
 * Drives a pooled swarming enemy. A hidden ship counts down respawnTimer and then reappears with
 * its spin restored. A visible ship steers through chaseAction toward a point offset from its own
 * position, drifting along x and bobbing along y with the sine of swayTime. EnemyBehavior turns
 * projectile and explosion hits into health loss and reports the kill to the WorldController
 * listener once health reaches zero. Contact with the player reports the kill at once, and leaving
 * the bounds returns the ship to the swarmer pool. listener must be set to a WorldController
 * before any hit is handled.
 */
package app.entities;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.behavior2d.MoveTowardsAction;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;

public final class EnemyShip extends Enemy
{
    public GameListener2 listener;

    /**
     * Negative by default, so a ship that starts hidden becomes visible on its first update; a
     * positive value holds the reappearance back for that many seconds.
     */
    public double respawnTimer = -1;
    /**
     * swayDirection times swayScale is the constant x offset of the chase target, and swayScale
     * also sets the height of the y bob.
     */
    public float swayDirection;
    /**
     * Starts at 1; once it is zero or below, later hits change nothing and no further kill is
     * reported from them.
     */
    public float health = 1f;
    public float spinSpeed;
    public float swayScale;
    public double swayTime;
    public MoveTowardsAction chaseAction;

    public EnemyShip()
    {
        mRigidBody = new RigidBody(this);

        Circle mCollider = new Circle(this, 1, 32f);
        addCollider(mCollider);

        setBehavior(new EnemyBehavior());
        // Built after mRigidBody because the action moves that body.
        chaseAction = new MoveTowardsAction(mRigidBody, 120f, 20f);
    }

    @Override
    public final void handleMessage(Message m)
    {
        // TODO what message do we want to handle ?
    }

    @Override
    public final void initializeBeforeAddingToScene()
    {

    }

    @Override
    public final String getTypeName()
    {
        return null;
    }

    @Override
    public final void onUpdate(double deltaSeconds)
    {
        if (!isVisible())
        {
            respawnTimer -= deltaSeconds;
            if (respawnTimer < 0f)
            {
                setVisible(true);

                // Spin is set only when the ship reappears, so a new spinSpeed takes effect from
                // the next respawn.
                mRigidBody.mAngularVelocity.data[2] = spinSpeed;
            }
        }
        else
        {
            swayTime += deltaSeconds;
            // The target is relative to the current position, so the ship keeps drifting. Example:
            // swayDirection 1, swayScale 50 and swayTime π/2 give a target 50 units over in x and
            // 50 in y; at swayTime π the y offset is 0.
            float swayTargetZ = (float)Math.sin(swayTime);

            chaseAction.moveTowards(mPosition.data[0] + swayDirection * swayScale,
                    mPosition.data[1] + swayTargetZ * swayScale);
            chaseAction.update(deltaSeconds);
        }
    }

    public final class EnemyBehavior extends SceneNodeBehavior
    {
        @Override
        public final void onOutOfBounds()
        {
            // Leaving the bounds destroys the ship and returns it to the swarmer pool.
            EnemyShip.this.setDestroyed(true);
            // Pool release needs the WorldController listener; without one the ship is only
            // flagged destroyed.
            if (listener!=null)
            {
                ((WorldController)listener).pools.releaseSwarmer(EnemyShip.this);
            }
        }

        @Override
        public final void onProjectileImpact(Projectile projectile, Collider selfCollider)
        {
            // The health guard means the kill is reported once per life, because after health
            // falls to zero later hits are ignored.
            if (health > 0f)
            {
                // Damage is the impact damage scaled by getPowerLevel. Example: with
                // progress 0.5 and damage 1, full health of 1 lasts two hits.
                health -= ((WorldController)listener).getPowerLevel() * projectile.mType.mImpactDamage;
                if (health <= 0)
                {
                    ((WorldController)listener).onSwarmerDestroyed(EnemyShip.this);
                }
            }
        }

        @Override
        public final void onCollisionEnter(ContactList contacts,
                                                  SceneNode otherNode,
                                                  boolean first,
                                                  Collider selfCollider)
        {
            // Contact with the player reports a kill at once, whatever health is left.
            if (otherNode instanceof PlayerShip)
            {
                ((WorldController)listener).onSwarmerDestroyed(EnemyShip.this);
            }
        }

        @Override
        public final void onCollisionStay(ContactList contacts,
                                    SceneNode otherNode,
                                    boolean first,
                                    Collider selfCollider)
        {

        }

        @Override
        public final void onExplosionDamage(Explosion e, Collider selfCollider)
        {
            // Explosions skip ships already flagged destroyed, such as ones that left the bounds
            // and went back to the pool.
            if (!EnemyShip.this.isDestroyed())
            {
                if (health > 0)
                {
                    // Explosion damage is applied as is, without the power level scaling used for
                    // projectiles. Example: mDamage 0.4 takes health 1 to 0.6.
                    health -= e.mDamage;
                    if (health <= 0)
                    {
                        ((WorldController)listener).onSwarmerDestroyed(EnemyShip.this);
                    }
                }
            }
        }
    }
}
