/*
 * Runs a shielded enemy that, once its x falls below triggerX, follows a path while dropping
 * pooled bombs and cycling its shield, with an optional spinning burst phase. onUpdate keeps the
 * shield particles on the turret, engages on the trigger, then passes each frame to the state
 * machine. attackState counts down two shared timers: dropTimer releases a bomb every three
 * seconds, and phaseTimer keeps the shield up for seven seconds and down for five. With
 * hasSecondPhase set, each time the shield comes back up control goes to spinState, which returns
 * to attackState after two spins. resetState returns a pooled turret to its unengaged state.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;
import app.particles.ShieldParticles;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.ai.fsm.State;
import se.braravo.android.engine.ai.fsm.StateMachine;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.behavior2d.FollowPath;
import se.braravo.android.engine.physics.behavior.behavior2d.TurnTowardsAction;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import se.braravo.android.engine.textures.Texture;

public final class SpinningTurret extends Enemy {

    public EngineContext context;

    public float health = 1.0f;

    public float triggerX;
    public boolean engaged = false;

    // AI

    public int projectileType = -1;

    /**
     * Selects the slower bomb drift (0.5 rather than 0.7 of the turret's velocity) and enables the
     * switch to spinState.
     */
    public boolean hasSecondPhase;

    public FollowPath followAction;
    public StateMachine stateMachine;

    public ShieldParticles shieldEffect;
    public Circle shieldCollider;

    public GameListener2 gameLogic;

    public final class SpinTurretBehavior extends SceneNodeBehavior {

        @Override public void onCollisionEnter(ContactList contacts, SceneNode other, boolean mySwap, Collider collider) {}

        @Override
        public void onCollisionStay(ContactList contacts, SceneNode other, boolean mySwap, Collider collider) {}

        @Override
        public void onProjectileImpact(Projectile projectile, Collider collider) {
            // Shielded hits do nothing; unshielded hits subtract impact damage times the power
            // level, and the first to take health to zero or below calls onBoss299Destroyed, after
            // which this check ignores later hits.
            if (health > 0.0f) {
                if (shieldCollider.isEnabled()) {
                    // shield absorbs the damage, do nothing
                } else {
                    float damage = projectile.mType.mImpactDamage;
                    damage *= ((WorldController) gameLogic).getPowerLevel();
                    health -= damage;

                    if (health <= 0.0f) {
                        ((WorldController) gameLogic).onBoss299Destroyed(SpinningTurret.this);
                    }
                }
            }
        }

        @Override
        public void onExplosionDamage(Explosion explosion, Collider collider) {
            // Explosion damage is not scaled by power level and is skipped once the node is
            // destroyed.
            if (!SpinningTurret.this.isDestroyed() && health > 0.0f) {
                if (shieldCollider.isEnabled()) {
                    // shield absorbs the damage, do nothing
                } else {
                    health -= explosion.mDamage;

                    if (health <= 0.0f) {
                        ((WorldController) gameLogic).onBoss299Destroyed(SpinningTurret.this);
                    }
                }
            }
        }

        @Override public void onOutOfBounds() {
            // nothing
        }

    }

    public SpinningTurret(EngineContext context) {
        this.context = context;
        this.mRigidBody = new RigidBody(this);
        Circle body = new Circle(this, 1, 128.0f);
        addCollider(body);
        setBehavior(new SpinTurretBehavior());

        // shield
        ShieldParticles shield = new ShieldParticles(100);
        // Geometry is attached only when the texture exists and the manager accepts it; the
        // 140-radius shield collider below starts disabled and hidden from sensors.
        Texture texture = this.context.mTextureManager.getTexture("particle_shield");
        if (texture != null) {
            Geometry2 geometry = new ParticleSystemGeometry(shield, "shield", "shieldsystem.vert", "shieldsystem.frag");
            geometry.addTexture(texture);
            shield.setGeometry(geometry);
            if (this.context.mGeometryManager.addPrivateGeometry(geometry)) {
                shield.setRenderLayer(10);
            } else {
                shield.setGeometry(null);
            }
        }
        this.shieldEffect = shield;
        shield.setRadius(140.0f);
        this.shieldCollider = new Circle(this, 1, 140.0f);
        this.shieldCollider.disable();
        this.shieldCollider.setCanBeDetectedBySensor(false);
        addCollider(this.shieldCollider);

        // prepare ai
        stateMachine = new StateMachine();

        projectileType = this.context.mProjectileTypeManager.getTypeIndex("bullet");

        new TurnTowardsAction(mRigidBody, 40.0f);

        // Moves the turret during attackState; only that state updates it.
        followAction = new FollowPath(mRigidBody, 100.0f, 50.0f, 20.0f, true, false, 10.0f);
        followAction.setRotatedWithVelocity(true);
    }

    // The attack timers are not reset in enterState, so their values carry over when spinState
    // hands control back. resetState restores them.
    public double dropTimer = 3.0;
    public double phaseTimer = 7.0;

    public State attackState = new State() {

        @Override
        public void enterState() {
        }

        @Override
        public void updateState(double dt) {
            followAction.update(dt);

            dropTimer -= dt;

            if (dropTimer < 0.0) {
                // Bomb velocity is the turret's velocity reversed and scaled: moving at (100, 20)
                // with no second phase gives (-70, -14).
                float distance = !hasSecondPhase? 0.7f : 0.5f;
                // drop a bomb that drifts backwards relative to the turret's movement
                float vx = mRigidBody.mVelocity.data[0] * -distance;
                float vy = -distance * mRigidBody.mVelocity.data[1];
                WorldController world = (WorldController) gameLogic;
                Crate bomb = world.pools.bombs.acquire();
                // With no bomb available from the pool, this drop is skipped, but dropTimer still
                // resets, so the next try comes three seconds later.
                if (bomb != null) {
                    bomb.setPosition(mPosition);
                    bomb.owner = world;
                    bomb.mRigidBody.setVelocity(vx, vy);
                    bomb.mRigidBody.mAngularVelocity.data[2] = 90.0f;
                    float size = 1;
                    bomb.initStats(size, 1.0f, 0);
                    bomb.health = size;
                    world.context.mNodeManager.addNode(bomb);
                }
                dropTimer = 3.0;
            }

            phaseTimer -= dt;

            // At engagement the shield is up, so the first expiry drops it for 5 seconds and the
            // next raises it for 7; phaseTimer does not run during spinState, so attack resumes
            // with the full 7 seconds.
            if (phaseTimer < 0.0) {
                if (shieldCollider.isEnabled()) {
                    disableShield();
                    phaseTimer = 5.0;
                } else {
                    enableShield();
                    phaseTimer = 7.0;

                    if (hasSecondPhase) {
                        stateMachine.setState(spinState);
                    }
                }
            }

        }

    };

    /**
     * Stops the turret, spins it at -40 for 2.6 seconds and then at +40 for 2.6 more while firing
     * bursts, then returns to attackState.
     */
    public State spinState = new State() {

        int shotCount = 0;

        double shotTimer = 0.0;
        double spinTimer = 0.0;

        @Override
        public void enterState() {
            mRigidBody.mVelocity.clear();

            mRigidBody.mAngularVelocity.clear();
            mRigidBody.mAngularVelocity.data[2] = -40.0f;

            shotTimer = 0.15;
            spinTimer = 2.6;
            shotCount = 0;
        }

        @Override
        public void updateState(double dt) {
            shotTimer -= dt;

            if (shotTimer < 0.0) {
                float x = (float) Math.cos(mRotation.data[2] * 0.017453292f);
                float y = (float) Math.sin(mRotation.data[2] * 0.017453292f);

                Projectile projectile = context.mProjectileManager.addProjectile(projectileType, 1, mPosition);

                if (projectile != null) {
                    // The sine becomes the x velocity and the cosine the y velocity, at speed 400.
                    projectile.mVelocity.set(y* 400.0f, x* 400.0f, 0.0f);
                    projectile.setRotation(mRotation);
                    context.mSoundManager.playSoundByName("sound_shot");
                }

                // Bursts of three: shots 0.15 seconds apart, then a 0.5 second pause, so a burst
                // starts every 0.8 seconds.
                shotCount++;
                if (shotCount < 3) {
                    shotTimer = 0.15;
                } else {
                    shotCount = 0;
                    shotTimer = 0.5;
                }
            }

            spinTimer -= dt;

            if (spinTimer < 0.0) {
                // A negative spin marks the first half; it flips to +40 with a fresh timer, and
                // the next expiry ends the state.
                if (mRigidBody.mAngularVelocity.data[2] < 0.0f) {
                    mRigidBody.mAngularVelocity.data[2] = 40.0f;
                    spinTimer = 2.6;
                } else {
                    stateMachine.setState(attackState);
                }
            }
        }
    };

    @Override public void initializeBeforeAddingToScene() {
        // nothing
    }

    @Override public void handleMessage(Message message) {
        // nothing
    }

    @Override public String getTypeName() {
        return null;
    }

    @Override public void onUpdate(double dt) {
        if (this.shieldCollider.isEnabled()) {
            this.shieldEffect.setPosition(mPosition);
            this.shieldEffect.continueEmitting();
        }

        // Before engagement the state machine stays idle; the first frame with x below triggerX
        // raises the shield and enters attackState.
        if (!engaged) {
            if (mPosition.data[0] < triggerX) {
                engaged = true;
                enableShield();
                stateMachine.setState(attackState);
            }
        } else {
            stateMachine.update(dt);
        }
    }

    /**
     * Returns a pooled turret to its state before engaging.
     */
    public void resetState() {
        engaged = false;
        disableShield();
        mRigidBody.mAngularVelocity.clear();
        // A new state machine drops whatever state was running, so the next engagement starts
        // cleanly in attackState.
        stateMachine = new StateMachine();
        dropTimer = 3.0;
        phaseTimer = 7.0;
    }

    /**
     * Does nothing if the shield is up; otherwise revives the particle effect, adds it to the node
     * manager and enables the collider that blocks damage.
     */
    public void enableShield() {
        if (!this.shieldCollider.isEnabled()) {
            this.shieldEffect.setDestroyed(false);
            this.shieldEffect.reset();
            this.shieldEffect.setReceivesUpdates(true);
            context.mNodeManager.addNode(this.shieldEffect);
            this.shieldEffect.setPosition(mPosition);
            this.shieldCollider.enable();
        }
    }

    /**
     * Does nothing if the shield is down; otherwise marks the effect destroyed, stops it and
     * disables the collider.
     */
    public void disableShield() {
        if (this.shieldCollider.isEnabled()) {
            this.shieldEffect.setDestroyed(true);
            this.shieldEffect.setReceivesUpdates(false);
            this.shieldCollider.disable();
            this.shieldEffect.stopEmitting();
        }
    }

}
