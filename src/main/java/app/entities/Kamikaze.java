/*
 * Drives a pursuing enemy ship through a state machine. The ship moves to a target point, turns
 * toward the player, drifts backward while an exhaust effect starts, then dives along the saved
 * direction until it leaves its map box, after which it turns and charges again. onUpdate steps
 * the state machine, wraps the rotation angle and keeps the exhaust behind the ship for a limited
 * burn. The nested behavior handles collisions, blasts, projectile hits and out-of-bounds events,
 * lowering health and reporting the ship's end to the WorldController. The world, engineContext,
 * speeds and map box are public fields that must be assigned before the states run.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;
import app.particles.ExhaustParticles;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.ai.fsm.State;
import se.braravo.android.engine.ai.fsm.StateMachine;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.behavior2d.MoveToAction;
import se.braravo.android.engine.physics.behavior.behavior2d.TurnTowardsAction;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;

/**
 * Kamikaze enemies. Smart little bastards who charge the player and pursue him relentlessly.
 *
 */
public final class Kamikaze extends Enemy {
    /**
     * Unit vector toward the player, computed once on entering ChargeState and reused by
     * DiveState. The dive therefore follows where the player was when the charge began, not where
     * the player is during the dive.
     */
    public final Vector3f direction = new Vector3f();
    /**
     * One instance of each state exists per ship and is reused. Transitions run Move to Turn to
     * Charge to Dive, and each dive that leaves the map box goes back to Turn.
     */
    public final MoveState moveState = new MoveState();
    public final TurnState turnState = new TurnState();
    public final ChargeState chargeState = new ChargeState();
    public final DiveState diveState = new DiveState();

    /**
     * Declared as the interface type but cast to WorldController at every use, so the assigned
     * object must be a WorldController.
     */
    public GameListener2 world;

    /**
     * Used only to allocate the exhaust particle system in ChargeState.
     */
    public EngineContext engineContext;
    
    /**
     * Non-null while an exhaust effect follows the ship. The death, out-of-bounds and burn-end
     * paths destroy the node and then clear this field.
     */
    public ExhaustParticles exhaustNode = null;

    // Map box
    public float minX, maxX, minY, maxY;
    
    /**
     * Starts at 1. With a power level of 2 and a projectile impact damage of 0.5, a single hit
     * brings it to 0 and destroys the ship.
     */
    public float health = 1;

    public MoveToAction moveAction;
    public TurnTowardsAction turnAction;
    /**
     * Destination for MoveState. It must be set before that state is entered, because enterState
     * reads it only once.
     */
    public float targetX, targetY;

    // Diving part
    public double burnTime;
    public float defaultSpeed;
    /**
     * chaseSpeed sets the backward drift in ChargeState and diveSpeed sets the dive. Both start at
     * zero, which leaves the ship motionless in those states until they are assigned.
     */
    public float diveSpeed, chaseSpeed;

    /**
     * Stepped once per frame from onUpdate. No initial state is chosen in this class.
     */
    public final StateMachine stateMachine;

    /**
     * The state machine, rigid body and circle collider are created here. The speeds, map box,
     * world and engineContext are left at defaults and must be assigned before the states run.
     */
    public Kamikaze() {
        stateMachine = new StateMachine();
        mRigidBody = new RigidBody(this);
        addCollider(new Circle(this, 1, 50));
        // Routes collision, explosion, projectile and bounds callbacks to the inner behavior,
        // which reads and updates this ship's fields.
        setBehavior(new KamikazeBehavior());

        // Both actions are built once here and reset when their state is entered, so the same
        // objects serve every cycle.
        moveAction = new MoveToAction(mRigidBody, 150, 50);
        moveAction.setRotatedWithVelocity(true);
        turnAction = new TurnTowardsAction(mRigidBody, 90);
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initializeBeforeAddingToScene() {
    }
    
    public final class KamikazeBehavior extends SceneNodeBehavior {
        
        @Override
        public void onCollisionStay(ContactList contactList, SceneNode otherEntity, boolean otherDynamic, Collider otherCollider) {

        }

        @Override
        public void onCollisionEnter(ContactList contactList, SceneNode otherEntity, boolean otherDynamic, Collider otherCollider) {

            // Touching the player reports the ship destroyed without checking health.
            if (otherEntity instanceof PlayerShip) {
                if(exhaustNode != null) {
                    exhaustNode.setDestroyed(true);
                    exhaustNode = null;
                }

                ((WorldController) world).onKamikazeDestroyed(Kamikaze.this);

            }
        }
        @Override
        public void onExplosionDamage(Explosion explosion, Collider otherCollider) {
            // A ship that is already destroyed ignores further blasts.
            if (isDestroyed()) {
                return;
            }

            // The health > 0 guard reports the destruction only on the hit that crosses zero. For
            // example, health 1 and damage 0.6 leave 0.4, a second 0.6 leaves -0.2 and reports the
            // destruction, and later hits are ignored.
            if (health > 0) {
                health -= explosion.mDamage;
                if (health <= 0) {
                    if(exhaustNode != null) {
                        exhaustNode.setDestroyed(true);
                        exhaustNode = null;
                    }

                    ((WorldController) world).onKamikazeDestroyed(Kamikaze.this);
                }
            }
        }

        @Override
        public void onOutOfBounds() {
            // The ship is marked destroyed even when world is null. Recycling into the pools
            // happens only when a level is attached.
            setDestroyed(true);
            if(world != null) {
                if(exhaustNode != null) {
                    exhaustNode.setDestroyed(true);
                    exhaustNode = null;
                }
                ((WorldController) world).pools.releaseKamikaze(Kamikaze.this);
            }
        }

        @Override
        public void onProjectileImpact(Projectile projectile, Collider otherCollider) {

            // Take damage...
            if (health > 0) {
                // Damage scales with the world's current power level.
                float damage = ((WorldController) world).getPowerLevel() * projectile.mType.mImpactDamage;
                health -= damage;
                if (health <= 0) {
                    if(exhaustNode != null) {
                        exhaustNode.setDestroyed(true);
                        exhaustNode = null;
                    }
                    ((WorldController) world).onKamikazeDestroyed(Kamikaze.this);
                }
            }
        }
    }

    @Override
    public void onUpdate(double dt) {
        // The state update runs first, so the wrap and the exhaust placement below use the
        // rotation and position left after it.
        stateMachine.update(dt);

        // Rotation limit
        if (mRotation.data[2] < 0) {
            mRotation.data[2] += 360;
        }
        if (mRotation.data[2] > 360) {
            mRotation.data[2] -= 360;
        }

        // Burn exhaust if applicable
        if (exhaustNode != null) {
            burnTime += dt;
            // The exhaust lasts 1.5 seconds of burn time. After that it is destroyed and the
            // reference is dropped.
            if (burnTime < 1.5) {
                exhaustNode.setPosition(mPosition);
                // The factor converts degrees to radians. The offset puts the exhaust 45 units
                // behind the ship's facing: at 0 degrees dirX is 1 and dirY is 0, giving (0, -45);
                // at 90 degrees it gives (-45, 0).
                final float dirY = (float) Math.sin(mRotation.data[2] * 0.017453292f);
                final float dirX = (float) Math.cos(mRotation.data[2] * 0.017453292f);

                exhaustNode.mPosition.data[0] += (-45 * dirY);
                exhaustNode.mPosition.data[1] += (-45 * dirX);
                exhaustNode.setRotation(mRotation);
            } else {
                exhaustNode.setDestroyed(true);
                exhaustNode = null;
            }
        }
    }

    // ================================
    // Movement
    // ================================
    private final class MoveState extends State {

        @Override
        public void enterState() {
            moveAction.reset();

            // The target is read once here, so changing targetX or targetY later has no effect
            // until the state is entered again.
            moveAction.moveTo(targetX, targetY);
        }

        @Override
        public void updateState(double dt) {
            moveAction.update(dt);

            if (moveAction.isFinished()) {
                // Stop...
                mRigidBody.setVelocity(0, 0);

                // Velocity is zeroed before the switch, so the turn starts from rest.
                stateMachine.setState(turnState);
            }
        }
    }

    // ================================
    // Turn
    // ================================
    private final class TurnState extends State {

        @Override
        public void enterState() {

            // The turn target is also refreshed on every update below, so the turn tracks a moving
            // player.
            final Vector3f playerPos = ((WorldController) world).getPlayerPosition();
            turnAction.reset();
            turnAction.setTarget(playerPos.data[0], playerPos.data[1]);
        }

        @Override
        public void updateState(double dt) {

            final Vector3f playerPos = ((WorldController) world).getPlayerPosition();
            turnAction.setTarget(playerPos.data[0], playerPos.data[1]);
            turnAction.update(dt);

            if (turnAction.isFinished()) {
                // The charge starts only once the turn action reports that it is finished.
                stateMachine.setState(chargeState);
            }
        }
    }

    // ================================
    // Charge
    // ================================
    private final class ChargeState extends State {

        public double elapsed;
        public boolean burning;

        @Override
        public void enterState() {
            // Get direction for diving...
            final Vector3f playerPos = ((WorldController) world).getPlayerPosition();
            // With the player at (100, 0) and the ship at (0, 0), direction becomes (1, 0). The
            // velocity set below is then (-chaseSpeed, 0), which moves the ship away from the
            // player before the dive.
            direction.set(playerPos);
            direction.subtract(mPosition);
            direction.normalize();

            // elapsed and burning belong to the shared state object and are reset on every entry,
            // so each charge gets fresh timing.
            elapsed = 0.0;
            burning = false;

            // Slow it down...
            mRigidBody.setVelocity(-direction.data[0] * chaseSpeed, -direction.data[1] * chaseSpeed);

        }

        @Override
        public void updateState(double dt) {

            elapsed += dt;
            // Timing per charge: the exhaust is requested after 1.5 seconds, only once because of
            // the burning flag, and the dive begins after 2 seconds.
            if (elapsed > 1.5) {
                if (!burning) {
                    burning = true;
                    burnTime = 0.0;

                    // Here is where we'd enable the exhaust fire...
                    ParticleSystem s = engineContext.mParticleSystemManager.allocate("rocketburn");
                    // If the allocated system is not an ExhaustParticles, or is null, the charge
                    // continues without an exhaust.
                    if(s instanceof ExhaustParticles) {
                        exhaustNode = ((ExhaustParticles) s);
                    }
                }
            }

            if (elapsed > 2) {
                // Go to dive mode
                stateMachine.setState(diveState);
            }
        }
    }

    // ================================
    // Dive
    // ================================
    private final class DiveState extends State {

        /**
         * Uses the direction saved by ChargeState, so the ship dives opposite to its backward
         * drift, at diveSpeed.
         */
        @Override
        public void enterState() {

            // Dive, Kamikaze, dive!
            mRigidBody.setVelocity(direction.data[0] * diveSpeed, direction.data[1] * diveSpeed);
        }

        @Override
        public void updateState(double dt) {

            // Each axis ends the dive only when the ship is past that edge of the map box and
            // still moving toward it. For example, an x velocity of -300 with x below minX stops
            // the ship and returns it to TurnState for another charge.
            if (mRigidBody.mVelocity.data[0] < 0) {
                if (mPosition.data[0] < minX) {
                    mRigidBody.setVelocity(0, 0);
                    stateMachine.setState(turnState);
                }
            }

            if (mRigidBody.mVelocity.data[0] > 0) {
                if (mPosition.data[0] > maxX) {
                    mRigidBody.setVelocity(0, 0);
                    stateMachine.setState(turnState);
                }
            }

            if (mRigidBody.mVelocity.data[1] < 0) {
                if (mPosition.data[1] < minY) {
                    mRigidBody.setVelocity(0, 0);
                    stateMachine.setState(turnState);
                }
            }

            if (mRigidBody.mVelocity.data[1] > 0) {
                if (mPosition.data[1] > maxY) {
                    mRigidBody.setVelocity(0, 0);
                    stateMachine.setState(turnState);
                }
            }
        }

    }
}// Class: END
