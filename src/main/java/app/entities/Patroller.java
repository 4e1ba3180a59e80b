/*
 * onUpdate drives the bombing. While shots remain, it runs the cooldown down only when the
 * patroller is beyond patrolX in the direction it moves along x. Each time the cooldown drops
 * below zero, it asks the owner, a WorldController, to spawn a bomb at its position. The inner
 * PatrollerBehavior ends the patroller through onBomberDestroyed on a lethal projectile hit, a
 * lethal explosion, or contact with the player ship. Leaving the bounds returns it through the
 * owner's pools.
 */
package app.entities;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;

/**
 * Enemy that releases bombs once it has moved past patrolX,
 * with a cooldown between shots and at most maxShots shots.
 */
public final class Patroller extends Enemy {

    /**
     * An x coordinate the patroller must pass, in its direction of travel, before its cooldown
     * starts to run.
     */
    public float patrolX;
    public int shotCount = 0;
    public int maxShots = 1;
    /**
     * Starts at -10, so the first frame past patrolX fires at once, since -10 minus any delta is
     * below zero. After each shot it is reset to 0.8 seconds.
     */
    public double shotCooldown = -10.0;

    /** Health of Patroller; gets destroyed when <= 0 **/
    public float health;
    public GameListener2 owner;

    public Patroller() {
        this.health = 1f;
        super.mRigidBody = new RigidBody(this);
        addCollider(new Circle(this, 1, 64));
        super.setBehavior(new PatrollerBehavior());
    }

    @Override
    public void initializeBeforeAddingToScene() {
    }

    @Override
    public void onUpdate(double deltaSeconds) {
        if (shotCount < maxShots) {
            // Leftward motion counts only left of patrolX, and the mirrored check below counts
            // rightward motion right of it. A patroller with zero x velocity never fires.
            if (mRigidBody.mVelocity.data[0] < 0f && mPosition.data[0] < patrolX) {
                shotCooldown -= deltaSeconds;
                if (shotCooldown < 0.0) {
                    shotCount++;
                    // The bomb is passed 0.4 times the x velocity and the full y velocity; a
                    // velocity of (-200, 10) passes -80 and 10.
                    shotCooldown = 0.8;
                    ((WorldController) owner).spawnBomb(mPosition, 0.4f * mRigidBody.mVelocity.data[0], mRigidBody.mVelocity.data[1]);
                }
            }

            if (mRigidBody.mVelocity.data[0] > 0f && mPosition.data[0] > patrolX) {
                shotCooldown -= deltaSeconds;
                if (shotCooldown < 0.0) {
                    shotCount++;
                    shotCooldown = 0.8;
                    ((WorldController) owner).spawnBomb(mPosition, 0.4f * mRigidBody.mVelocity.data[0], mRigidBody.mVelocity.data[1]);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public String getTypeName() {
        return null;
    }

    public final class PatrollerBehavior extends SceneNodeBehavior {

        @Override
        public void onProjectileImpact(Projectile projectile, Collider collider) {

            // The guard stops repeated hits after death from calling onBomberDestroyed again.
            // Projectile damage is scaled by the owner's power level.
            if (health > 0) {

                health -= projectile.mType.mImpactDamage * ((WorldController) owner).getPowerLevel();

                if (health <= 0) {

                    ((WorldController) owner).onBomberDestroyed(Patroller.this);
                }
            }
        }

        @Override
        public void onExplosionDamage(Explosion explosion, Collider collider) {
            if (!isDestroyed() && health > 0) {
                health -= explosion.mDamage;
                if (health <= 0) {

                    ((WorldController) owner).onBomberDestroyed(Patroller.this);
                }
            }
        }

        @Override
        public void onCollisionEnter(ContactList contactList, SceneNode collidedWith, boolean rigidbodyCollision, Collider collidedWithCollider) {
            // Player contact destroys the patroller whatever health remains.
            if (collidedWith instanceof PlayerShip) {

                ((WorldController) owner).onBomberDestroyed(Patroller.this);
            }
        }

        @Override
        public void onCollisionStay(ContactList contactList, SceneNode collidedWith, boolean rigidbodyCollision, Collider collidedWithCollider) {
            return;
        }

        /**
         * Always flagged destroyed. It is returned to the pool only when owner is set.
         */
        @Override
        public void onOutOfBounds() {
            // mark Patroller as destroyed
            setDestroyed(true);

            // remove it through the owning WorldController
            if (Patroller.this.owner != null) {
                ((WorldController) owner).pools.releaseBomber(Patroller.this);
            }
        }
    }
}
