/*
 * Drives a shielded enemy turret through a finite state machine once it moves past a trigger x
 * position. onUpdate waits until the turret's x drops below triggerX, then raises the shield and
 * starts patrolState; after that, every frame goes to the state machine. Patrol visits waypoints
 * in routeOrder, and each arrival leads either to turnAroundState and shootState or to
 * faceCenterState, moveCenterState and then trackState or chaseState, all of which return to
 * patrol. Whether the shield collider is enabled decides both whether hits do damage and whether
 * the shield particles follow the turret.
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
import se.braravo.android.engine.physics.behavior.behavior2d.MoveToAction;
import se.braravo.android.engine.physics.behavior.behavior2d.TurnTowardsAction;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import se.braravo.android.engine.textures.Texture;

public final class PatrollingTurret extends Enemy {

    public EngineContext context;

    /**
     * Lowered only by unshielded hits; once it is zero or below, both damage handlers skip further
     * hits, so the destroyed callback is not repeated.
     */
    public float health = 1.0f;

    /**
     * The turret engages once its own x is below this value; moveCenterState and chaseState also
     * compare the player's x against this value minus 200.
     */
    public float triggerX;
    public boolean engaged = false;

    // AI

    public int projectileType = -1;

    /**
     * Seconds between shots in shootState and chaseState; each reloads its own timer from this on
     * entry and after every shot.
     */
    public double fireInterval = 0.5;

    public float seekSpeed = 120.0f;
    public float turnSpeed = 90.0f;
    public float retreatSpeed = 450.0f;

    public boolean mirrored = false;
    /**
     * Patrol targets as {x, y} pairs, all (0,0) until set from outside; every entry of routeOrder
     * must index 0 to 2.
     */
    public float[][] waypoints = {
            { 0,0 },
            { 0,0 },
            { 0,0 },
    };

    /**
     * Visit order 0, 1, 2, 1, then repeat; reaching waypoint 1 starts the centre run, reaching any
     * other waypoint starts the turn-and-shoot sequence.
     */
    public int[] routeOrder = { 0,1,2,1 };
    public int routeIndex = 0;

    public boolean facingRight = true;

    public MoveToAction moveAction;
    public TurnTowardsAction turnAction;
    public StateMachine stateMachine;

    public ShieldParticles shieldEffect;
    /**
     * Larger than the 128-radius body and enabled only while the shield is up, so it is the flag
     * the damage handlers check.
     */
    public Circle shieldCollider;

    public GameListener2 gameLogic;

    /**
     * Turns projectile and explosion events into health loss; contact callbacks and leaving bounds
     * do nothing.
     */
    public final class PatrolTurretBehavior extends SceneNodeBehavior {

        @Override public void onCollisionEnter(ContactList contacts, SceneNode other, boolean mySwap, Collider collider) {}

        @Override
        public void onCollisionStay(ContactList contacts, SceneNode other, boolean mySwap, Collider collider) {}

        @Override
        public void onProjectileImpact(Projectile projectile, Collider collider) {
            if (health > 0.0f) {
                if (shieldCollider.isEnabled()) {
                    // shield absorbs the damage, do nothing
                } else {
                    // Damage is scaled by the world's power level: 0.25 impact damage at power
                    // level 2 removes 0.5, so a turret at full health falls on the second hit.
                    float damage = projectile.mType.mImpactDamage;
                    damage *= ((WorldController) gameLogic).getPowerLevel();
                    health -= damage;

                    if (health <= 0.0f) {
                        ((WorldController) gameLogic).onBoss199Destroyed(PatrollingTurret.this);
                    }
                }
            }
        }

        @Override
        public void onExplosionDamage(Explosion explosion, Collider collider) {
            // Explosions also skip a node already marked destroyed, and their damage is not scaled
            // by power level.
            if (!PatrollingTurret.this.isDestroyed() && health > 0.0f) {
                if (shieldCollider.isEnabled()) {
                    // shield absorbs the damage, do nothing
                } else {
                    health -= explosion.mDamage;

                    if (health <= 0.0f) {
                        ((WorldController) gameLogic).onBoss199Destroyed(PatrollingTurret.this);
                    }
                }
            }
        }

        @Override public void onOutOfBounds() {
            // nothing
        }

    }

    public PatrollingTurret(EngineContext context) {
        this.context = context;
        this.mRigidBody = new RigidBody(this);
        Circle body = new Circle(this, 1, 128.0f);
        addCollider(body);
        setBehavior(new PatrolTurretBehavior());

        // shield
        ShieldParticles shield = new ShieldParticles(100);
        // The shield particles get a renderable geometry only if the texture exists and the
        // geometry manager accepts it; otherwise the geometry is cleared and the shield still
        // works as a collider.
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
        // The move and turn actions are shared by all states; each state that uses them resets or
        // reconfigures them so settings from the previous state do not carry over.
        moveAction = new MoveToAction(mRigidBody, 120.0f, 20.0f);
        moveAction.setRotatedWithVelocity(true);
        moveAction.setSlowDown(false);

        projectileType = this.context.mProjectileTypeManager.getTypeIndex("bullet");

        turnAction = new TurnTowardsAction(mRigidBody, 90.0f);
    }

    public State patrolState = new State() {

        @Override public void enterState() {
            mRigidBody.setVelocity(0.0f,0.0f);

            moveAction.reset();

            // Wraps routeIndex if it was left past the end, keeping the lookup below in range.
            if (routeIndex >= routeOrder.length) {
                routeIndex = 0;
            }

            float x = waypoints[routeOrder[routeIndex]][0];
            float y = waypoints[routeOrder[routeIndex]][1];
            moveAction.moveTo(x,y);

            moveAction.setSeekSpeed(seekSpeed);
            moveAction.setRotatedWithVelocity(true);
        }

        @Override public void updateState(double dt) {
            moveAction.update(dt);

            if (moveAction.isFinished()) {
                mRigidBody.setVelocity(0.0f,0.0f);

                // Example: routeIndex 1 holds waypoint 1 and leads to faceCenterState; routeIndex
                // 0 or 2 holds waypoint 0 or 2 and leads to turnAroundState.
                if (routeOrder[routeIndex] == 1) {
                    stateMachine.setState(faceCenterState);
                } else {
                    stateMachine.setState(turnAroundState);
                }

                // Advances after the branch so the next patrol leg targets the following entry.
                routeIndex++;

                if (routeIndex >= routeOrder.length) {
                    routeIndex = 0;
                }
            }
        }

    };

    public State turnAroundState = new State() {

        @Override public void enterState() {
            turnAction.reset();
            turnAction.setTarget(-200.0f,0.0f);
            turnAction.setRotationSpeed(turnSpeed);
        }

        @Override public void updateState(double dt) {
            turnAction.update(dt);

            if (turnAction.isFinished()) {
                stateMachine.setState(shootState);
            }
        }

    };

    /**
     * Spins for four seconds with the shield down, firing every fireInterval, then returns to
     * patrol; exitState raises the shield again.
     */
    public State shootState = new State() {

        double stateTimer = 0.0;
        double fireTimer = 0.0;

        @Override public void enterState() {
            stateTimer = 4.0;
            fireTimer = fireInterval;

            // Above y = 0 the spin is +10 times dir, otherwise -10 times dir; with mirrored set,
            // each spin below the axis flips facingRight, which sets dir to -1 on the next entry
            // and reverses both cases.
            float dir = 1.0f;
            if (mirrored && !facingRight) {
                dir = -1.0f;
            }

            if (mPosition.data[1] > 0.0f) {
                mRigidBody.mAngularVelocity.data[2] = 10.0f*dir;
            } else {
                mRigidBody.mAngularVelocity.data[2] = -10.0f*dir;

                if (mirrored) {
                    facingRight = !facingRight;
                }
            }

            disableShield();
        }

        @Override public void updateState(double dt) {
            stateTimer -= dt;

            if (stateTimer < 0.0) {
                stateMachine.setState(patrolState);
            }
            else {
                fireTimer -= dt;
                if (fireTimer < 0.0) {
                    // Rotation is converted from degrees to radians; the sine goes in as the x
                    // velocity and the cosine as y, so rotation 90 fires along +x and rotation 0
                    // along +y.
                    float x = (float) Math.cos(mRotation.data[2] * 0.017453292f);
                    float y = (float) Math.sin(mRotation.data[2] * 0.017453292f);
                    fireProjectile(PatrollingTurret.this, y, x);
                    fireTimer = fireInterval;
                }
            }
        }

        @Override public void exitState() {
            enableShield();
        }
    };

    /**
     * Turns to the origin with the shield down, then starts the run to the centre.
     */
    public State faceCenterState = new State() {

        @Override public void enterState() {
            turnAction.reset();
            turnAction.setRotationSpeed(turnSpeed);
            turnAction.setTarget(0.0f,0.0f);

            disableShield();
        }

        @Override public void updateState(double dt) {
            turnAction.update(dt);

            if (turnAction.isFinished()) {
                stateMachine.setState(moveCenterState);
            }
        }

        @Override public void exitState() {
            enableShield();
        }

    };

    public State moveCenterState = new State() {

        @Override public void enterState() {
            moveAction.reset();
            moveAction.moveTo(0.0f,0.0f);
            moveAction.setSeekSpeed(retreatSpeed);
            moveAction.setRotatedWithVelocity(true);
        }

        @Override public void updateState(double dt) {
            moveAction.update(dt);

            if (moveAction.isFinished()) {
                float playerX = ((WorldController) gameLogic).getPlayerPosition().data[0];
                // Example with triggerX 1000: a player at x 700 is below 800 and sends the turret
                // to trackState; a player at 900 starts chaseState.
                if (playerX < triggerX + -200.0f) {
                    stateMachine.setState(trackState);
                } else {
                    stateMachine.setState(chaseState);
                }
            }
        }

    };

    /**
     * Returns to (triggerX, 0) at seekSpeed without turning along its path, then resumes patrol at
     * the current routeIndex.
     */
    public State trackState = new State() {

        @Override public void enterState() {
            moveAction.reset();
            moveAction.moveTo(triggerX,0.0f);
            moveAction.setSeekSpeed(seekSpeed);
            moveAction.setRotatedWithVelocity(false);
        }

        @Override public void updateState(double dt) {
            moveAction.update(dt);

            if (moveAction.isFinished()) {
                stateMachine.setState(patrolState);
            }
        }

    };

    /**
     * Turns to the player every frame and fires every fireInterval with the shield still up from
     * faceCenterState's exit; it leaves only when the player's x drops below triggerX - 200.
     */
    public State chaseState = new State() {

        double fireTimer = 0.0;

        @Override public void enterState() {
            fireTimer = fireInterval;
        }

        @Override public void updateState(double dt) {
            float[] playerPos = ((WorldController) gameLogic).getPlayerPosition().data;

            float playerX = playerPos[0];
            if (playerX < triggerX + -200.0f) {
                stateMachine.setState(patrolState);
            } else {
                turnAction.setTarget(playerPos[0], playerPos[1]);
                turnAction.setRotationSpeed(turnSpeed);
                turnAction.update(dt);

                fireTimer -= dt;

                if (fireTimer < 0.0) {
                    float x = (float) Math.cos(mRotation.data[2] * 0.017453292f);
                    float y = (float) Math.sin(mRotation.data[2] * 0.017453292f);
                    fireProjectile(PatrollingTurret.this, y, x);
                    fireTimer = fireInterval;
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

        // Before engagement the state machine is never updated; the first frame with x below
        // triggerX raises the shield and enters patrolState.
        if (!engaged) {
            if (mPosition.data[0] < triggerX) {
                engaged = true;
                enableShield();
                stateMachine.setState(patrolState);
            }
        } else {
            stateMachine.update(dt);
        }
    }

    /**
     * Velocity is 450 times the given direction; when the manager returns no projectile, no
     * velocity is set and no sound plays.
     */
    public static void fireProjectile(PatrollingTurret turret, float x, float y) {
        Projectile projectile = turret.context.mProjectileManager.addProjectile(turret.projectileType, 1, turret.mPosition);

        if (projectile != null) {
            projectile.mVelocity.set(x* 450.0f, y* 450.0f, 0.0f);
            projectile.setRotation(turret.mRotation);
            turret.context.mSoundManager.playSoundByName("sound_shot");
        }
    }

    /**
     * Does nothing if the shield is already up; otherwise revives the particle effect, adds it to
     * the node manager again and enables the collider, so hits are ignored.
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
     * Does nothing if the shield is already down; otherwise marks the effect destroyed, stops its
     * updates and emission, and disables the collider so hits land again.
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
