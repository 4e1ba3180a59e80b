/*
 * Enemy with a circular collider that is removed once its health is used up, once it touches the
 * player ship, or once it leaves the bounds. In the inner CrateBehavior, projectile hits scaled by
 * the owner's power level and explosion damage lower health. Each path that ends it calls
 * onBombDestroyed on the owner, which must be a WorldController. Leaving the bounds instead flags
 * it destroyed and, when owner is set, releases it to the owner's bombs pool. onUpdate does
 * nothing.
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

public final class Crate extends Enemy {

    /**
     * Not set by the constructor. It must be assigned before any hit or player contact, because
     * those paths cast it and call into it.
     */
    public GameListener2 owner;
    /** Health of Crate; gets destroyed when <= 0 **/
    public float health;

    public Crate() {
        this.health = 1f;

        // *** Physics ***
        super.mRigidBody = new RigidBody(this);

        // *** Collider ***
        addCollider(new Circle(this, 1, 32));

        // setup behaviour
        super.setBehavior(new CrateBehavior());
    }

    @Override
    public void initializeBeforeAddingToScene() {

    }

    @Override
    public void onUpdate(double deltaSeconds) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public String getTypeName() {
        return null;
    }

    public final class CrateBehavior extends SceneNodeBehavior {

        @Override
        public void onProjectileImpact(Projectile projectile, Collider collider) {

            // The guard keeps further hits on a crate whose health is already gone from calling
            // onBombDestroyed again.
            if (health > 0) {

                health -= projectile.mType.mImpactDamage * ((WorldController) owner).getPowerLevel();

                if (health <= 0) {

                    ((WorldController) owner).onBombDestroyed(Crate.this);
                }
            }
        }

        @Override
        public void onExplosionDamage(Explosion explosion, Collider collider) {
            // Also ignored once the crate is flagged destroyed, for example after it has left the
            // bounds.
            if (!isDestroyed() && health > 0) {
                health -= explosion.mDamage;
                if (health <= 0) {

                    ((WorldController) owner).onBombDestroyed(Crate.this);
                }
            }
        }

        @Override
        public void onCollisionEnter(ContactList contactList, SceneNode collidedWith, boolean rigidbodyCollision, Collider collidedWithCollider) {
            // Contact with the player ship destroys the crate whatever health remains. The
            // onCollisionStay override below gives continued contact no effect.
            if (collidedWith instanceof PlayerShip) {

                ((WorldController) owner).onBombDestroyed(Crate.this);
            }
        }

        @Override
        public void onCollisionStay(ContactList contactList, SceneNode collidedWith, boolean rigidbodyCollision, Collider collidedWithCollider) {
            return;
        }

        @Override
        public void onOutOfBounds() {
            // mark Crate as destroyed
            setDestroyed(true);

            // remove it through the owning WorldController
            if (Crate.this.owner != null) {
                // Removal through the pool happens only when owner is set. Without an owner
                // the crate is only flagged destroyed.
                WorldController controller = (WorldController) owner;
                setDestroyed(true);
                controller.pools.bombs.release(Crate.this);
            }
        }
    }
}
