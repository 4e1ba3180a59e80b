/*
 * Enemy that drifts with a set velocity and spin, wraps across the screen edges, and is knocked
 * back by hits until its health runs out. A pooled instance is prepared by configure, which sets
 * the sprite, motion, size, collider radius, health and light colour; onUpdate relies on the
 * bounds it stores. The inner BouncerBehavior takes the engine callbacks: projectile hits and
 * explosions lower health, a surviving projectile hit also pushes the bouncer away from the shot,
 * and a lethal one is reported to the owner, which must be a WorldController. While timer is zero
 * or more it is counted down instead of wrapping, and when it drops below zero the node becomes
 * visible, physical and collidable again.
 */
package app.entities;

import java.util.Objects;

import colors.ColorTable;
import se.braravo.android.core.math.Vector3f;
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
import app.asteroids.world.ScreenBounds;
import app.asteroids.world.WorldController;

public final class Bouncer extends Enemy {

    /**
     * Indexed by sizeIndex, 0 to 9. Entry 3 is 1, the base size at which configure turns geometry
     * scaling off. The same factor sets the collider radius and the knockback, so sizeIndex 0
     * gives radius 60 * 0.3 = 18 and knockback 4 - 0.3 = 3.7, while sizeIndex 9 gives radius 204
     * and knockback 0.6.
     */
    public static final float[] SCALES = {0.3f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2.2f, 2.7f, 3.4f};
    public static final float[] COOLDOWNS = {4, 4, 3, 2.5f, 2, 1.8f, 1.6f, 1.4f, 1.2f, 1.1f};

    /**
     * LIGHT_COLORS and LIGHT_INTENSITIES are indexed by colorIndex, which configure keeps in 0 to
     * 3.
     */
    public static final float[][] LIGHT_COLORS = {{.2f, .2f, .2f}, {.2f, .2f, .8f}, {.8f, .2f, .2f}, {.2f, .8f, .2f}};
    public static final float[] LIGHT_INTENSITIES = {1f, 1.5f, 3.0f, 4.0f};

    /** Health of Bouncer; gets destroyed when <= 0 **/
    public float health;
    public Vector3f direction;
    /**
     * Must stay in 0 to 9, because it indexes SCALES in configure and on every surviving
     * projectile hit; any other value throws ArrayIndexOutOfBoundsException.
     */
    public int sizeIndex;
    public ScreenBounds bounds;
    public GameListener2 owner;
    /**
     * A value of -1 marks no cooldown. configure resets it to -1, so a reused bouncer starts
     * active and wrapping.
     */
    public double timer;
    public int colorIndex;

    /**
     * Kept as a field so configure can resize the circle to match sizeIndex.
     */
    public Circle collider;

    public Bouncer() {
        this.health = 1f;
        this.direction = new Vector3f();
        this.sizeIndex = 3;
        this.timer = -1;
        this.colorIndex = 0;

        // *** Physics ***
        super.mRigidBody = new RigidBody(this);
        super.mRigidBody.enableSpeedLimit(1500f);

        // *** Collider ***
        addCollider(this.collider = new Circle(this, 1, 64));

        // setup behaviour
        super.setBehavior(new BouncerBehavior());
    }

    /**
     * Must run before the bouncer is updated, since onUpdate calls into bounds. imgIndex is split
     * into imgIndex % 4 and imgIndex / 4 for the sprite, so 6 selects (2, 1). sizeIndex is not
     * range checked, while hue is clamped below. health is passed to setupLight as well as stored.
     */
    public void configure(int imgIndex, int sizeIndex, float rotationVelo, float velX, float velY, ScreenBounds bounds, GameListener2 owner, float health, int hue) {

        // save required info
        this.bounds = bounds;
        this.owner = owner;

        // set mapping onto corresponding the sprite image
        super.mNodeRenderParams.mSpriteAnimator.setActiveImage(imgIndex % 4, imgIndex / 4);

        super.mRigidBody.mAngularVelocity.set(0, 0, rotationVelo);
        super.mRigidBody.mVelocity.set(velX, velY, 0);

        // size multiplier
        this.sizeIndex = sizeIndex;
        // SCALES[3] is 1, so the base size skips geometry scaling altogether.
        if (this.sizeIndex != 3) {
            super.mApplyGeometryScaling = true;
            // scale
            super.mGeometryScale[0] = SCALES[this.sizeIndex];
            super.mGeometryScale[1] = SCALES[this.sizeIndex];
        } else {
            // use base size
            super.mApplyGeometryScaling = false;
        }

        // set corresponding collider size
        this.collider.setRadius(60 * SCALES[this.sizeIndex]);

        // no cooldown
        this.timer = -1;

        // set health + color/light intensity
        this.health = health;
        this.colorIndex = hue;
        // A hue outside 0 to 3 falls back to 0, because colorIndex indexes the light tables and
        // ColorTable.COLORS.
        if (hue < 0 || hue >= 4) {
            this.colorIndex = 0;
        }

        // set light intensity
        setupLight(health, LIGHT_INTENSITIES[colorIndex], ColorTable.COLORS[colorIndex]);

        // set light color
        super.mNodeRenderParams.mLightParams.setEmitsLight(LIGHT_COLORS[colorIndex][0], LIGHT_COLORS[colorIndex][1], LIGHT_COLORS[colorIndex][2]);
    }

    @Override
    public void initializeBeforeAddingToScene() {

    }

    @Override
    public void onUpdate(double deltaSeconds) {

        // While timer is negative, the node is wrapped through bounds each frame using its current
        // velocity. During a countdown it is not wrapped. The first frame the timer falls below
        // zero restores visibility, physics and collision, and later frames wrap again.
        if (timer < 0) {
            this.bounds.wrapNode(this, mRigidBody.mVelocity.data[0], mRigidBody.mVelocity.data[1]);
        } else {
            timer -= deltaSeconds;
            if (timer < 0) {
                // enable collision & physics
                setVisible(true);
                setPhysicsEnabled(true);
                setCanCollide(true);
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

    /**
     * Inner non-static class, so it reads and changes the enclosing bouncer's health, direction
     * and owner directly.
     */
    public final class BouncerBehavior extends SceneNodeBehavior {

        @Override
        public void onProjectileImpact(Projectile projectile, Collider collider) {

            // The health > 0 guard stops later hits on a dead bouncer from reporting it destroyed
            // a second time. The owner cast throws ClassCastException for any GameListener2 that
            // is not a WorldController, before health changes.
            if (health > 0) {

                // apply damage scaled by the owner's cooldown progress
                health -= projectile.mType.mImpactDamage * ((WorldController) owner).getPowerLevel();

                // On a surviving hit, direction points from the projectile to this bouncer and is
                // normalized to unit length, then added to velocity scaled by 4 -
                // SCALES[sizeIndex], which is 3 at base size.
                if (health > 0) {

                    // bounce off direction
                    direction.set(mPosition.data[0] - projectile.mPosition.data[0],
                            mPosition.data[1] - projectile.mPosition.data[1], 0);
                    direction.normalize();
                    mRigidBody.mVelocity.addScaled(direction, 4f - SCALES[sizeIndex]);

                    // owner must be set
                    Objects.requireNonNull(owner);

                } else {

                    ((WorldController) owner).onAsteroidDestroyed(Bouncer.this);
                }
            }
        }

        @Override
        public void onExplosionDamage(Explosion explosion, Collider collider) {
            // Unlike a projectile hit, explosion damage is not scaled by the power level and gives
            // no knockback. A node already flagged destroyed is ignored.
            if (!isDestroyed() && health > 0) {
                health -= explosion.mDamage;
                if (health > 0) {
                    // owner must be set
                    Objects.requireNonNull(owner);
                } else {
                    ((WorldController) owner).onAsteroidDestroyed(Bouncer.this);
                }
            }
        }

        @Override
        public void onCollisionEnter(ContactList contactList, SceneNode collidedWith, boolean rigidbodyCollision, Collider collidedWithCollider) {
            // Touching the player ship reverses every velocity component and leaves health
            // unchanged.
            if (collidedWith instanceof PlayerShip) {
                // bounce against player ship
                mRigidBody.mVelocity.negate();

                // owner must be set
                Objects.requireNonNull(owner);
            }
        }
    }
}
