/*
 * Defines a shielded enemy turret whose behaviour runs through a four-state machine once its x
 * position drops below minX. ApproachState moves it vertically to the player's height, optionally
 * predicting it, and raises the shield. RetreatState moves it 200 units left and drops the shield,
 * FireState fires three shots leftwards, and ReturnState moves it back towards the player's x
 * before the next approach. While the shield collider is enabled all damage is ignored. The shield
 * is a separate particle node that onUpdate keeps at the turret's position.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;
import app.particles.ShieldParticles;
import se.braravo.android.core.math.Vector3f;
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
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import se.braravo.android.engine.textures.Texture;

public final class ShieldedTurret extends Enemy {

	public ShieldedTurret(EngineContext engine)
	{
		this.engine = engine;
		
		RigidBody rigidBody = new RigidBody(this);
		this.mRigidBody = rigidBody;

		Circle collider = new Circle(this, 1, 128.0f);
		this.addCollider(collider);
		
		TurretBehavior behavior = new TurretBehavior();
		this.setBehavior(behavior);
		
		// Shield particle system; it draws nothing when its texture or geometry is unavailable
		ShieldParticles effect = new ShieldParticles(100);
		Texture texture = this.engine.mTextureManager.getTexture("particle_shield");
		if (texture != null) {
			Geometry2 geometry = new ParticleSystemGeometry(effect, "shield", "shieldsystem.vert", "shieldsystem.frag");
			geometry.addTexture(texture);
			effect.setGeometry(geometry);
			// If the geometry manager does not accept the geometry, the effect's geometry is
			// cleared and no render layer is set.
			if (this.engine.mGeometryManager.addPrivateGeometry(geometry)) {
				effect.setRenderLayer(10);
			}
			else {
				effect.setGeometry(null);
			}
		}
		this.shieldEffect = effect;
		this.shieldEffect.setRadius(150.0f);
		// The shield collider starts disabled and is hidden from sensors; its enabled flag is what
		// stopShield and the damage handlers test to decide whether the shield is up.
		this.shieldCollider = new Circle(this, 1, 150.0f);
		this.shieldCollider.disable();
		this.shieldCollider.setCanBeDetectedBySensor(false);
		this.addCollider(this.shieldCollider);
		this.stateMachine = new StateMachine();
		this.mover = new MoveToAction(this.mRigidBody, 120.0f, 20.0f);
		this.mover.setRotatedWithVelocity(false);
		this.mover.setSlowDown(false);
		
		this.bulletType = this.engine.mProjectileTypeManager.getTypeIndex("bullet");
	}
	
	/**
	 * Does nothing unless the shield is up, so repeated calls have no effect; otherwise it retires
	 * the effect node and disables the shield collider.
	 */
	public final void stopShield()
	{
		if (this.shieldCollider.isEnabled()) {
			this.shieldEffect.setDestroyed(true);
			this.shieldEffect.setReceivesUpdates(false);
			this.shieldCollider.disable();
			this.shieldEffect.stopEmitting();
		}
	}
	
	@Override public final void onUpdate(double timeStep)
	{
		if (this.shieldCollider.isEnabled()) {
			this.shieldEffect.setPosition(this.mPosition);
			this.shieldEffect.continueEmitting();
		}
		
		// Before activation the state machine never updates; the first frame with x below minX
		// enters ApproachState, and minX is not checked again.
		if (this.activated) {
			this.stateMachine.update(timeStep);
		}
		else {
			float screenOffset = this.minX;
			float posX = this.mPosition.data[0];
			if (posX < screenOffset) {
				this.activated = true;
				this.stateMachine.setState(this.approachState);
			}
		}
	}

	@Override public final void handleMessage(Message message)
	{
		
	}

	@Override public final void initializeBeforeAddingToScene()
	{

	}
	
	@Override public final String getTypeName()
	{
		return null;
	}

	public final class TurretBehavior extends SceneNodeBehavior
	{
		@Override public final void onOutOfBounds()
		{
			
		}

		@Override public final void onCollisionEnter(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			
		}

		@Override public final void onCollisionStay(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			
		}

		@Override public final void onProjectileImpact(Projectile projectile, Collider myCollider)
		{
			// Hits on the shield collider are ignored, and while the shield is up so are hits on
			// the body; otherwise damage is impact damage times the power level, and reaching zero
			// reports the turret once to onBoss99Destroyed.
			if (myCollider == ShieldedTurret.this.shieldCollider)
				return;
			if (ShieldedTurret.this.health <= 0.0f)
				return;
			if (ShieldedTurret.this.shieldCollider.isEnabled())
				return;

			float cooldown = ((WorldController)ShieldedTurret.this.world).getPowerLevel();
			float damage = projectile.mType.mImpactDamage * cooldown;
			ShieldedTurret.this.health -= damage;
			if (ShieldedTurret.this.health <= 0.0f) {
				 ((WorldController)ShieldedTurret.this.world).onBoss99Destroyed(ShieldedTurret.this);
			}
		}

		@Override public final void onExplosionDamage(Explosion explosion, Collider myCollider)
		{
			// Same checks as for projectiles, plus the destroyed flag, with explosion damage
			// unscaled.
			if (ShieldedTurret.this.isDestroyed())
				return;
			if (myCollider == ShieldedTurret.this.shieldCollider)
				return;
			if (ShieldedTurret.this.health <= 0.0f)
				return;
			if (ShieldedTurret.this.shieldCollider.isEnabled())
				return;

			ShieldedTurret.this.health -= explosion.mDamage;
			if (ShieldedTurret.this.health <= 0.0f) {
				((WorldController)ShieldedTurret.this.world).onBoss99Destroyed(ShieldedTurret.this);
			}
		}
	}
	
	class ApproachState extends State
	{

		@Override public final void enterState()
		{
			ShieldedTurret.this.mRigidBody.setVelocity(0.0f, 0.0f);
			ShieldedTurret.this.mover.reset();

			Vector3f playerPosition = ((WorldController)ShieldedTurret.this.world).getPlayerPosition();
			float movePosX = ShieldedTurret.this.mPosition.data[0];
			float movePosY = playerPosition.data[1];
			if (ShieldedTurret.this.predictAim) {

				// Predicts the player's height over up to 8 half-second steps, wrapping by one
				// screen height past the top or bottom, and keeps the first step whose estimated
				// speed is below attackRange; if none is, the 4 s prediction is used.
				float estimatedSpeed = 0.0f;
				SceneNode player = ((WorldController)ShieldedTurret.this.world).player;
				Vector3f playerVelocity = player != null ? player.mRigidBody.mVelocity : null;
				
				float time = 0.0f;
				final float deltaTime = 0.5f;
				
				float screenHeight = ShieldedTurret.this.engine.mViewHeightScaled;
				float screenTop = screenHeight * 0.5f;
				float screenBottom = -screenHeight * 0.5f;

				for (int i = 0; i < 8; i++) {
					time += deltaTime;
					
					movePosY = playerPosition.data[1] + (playerVelocity != null ? playerVelocity.data[1] * time : 0.0f);
					if (movePosY > screenTop) {
						movePosY -= screenHeight;
					}
					if (movePosY < screenBottom) {
						movePosY += screenHeight;
					}
					
					// The distance adds 200 in y and is measured in x to a point 200 left of the
					// turret; e.g. a still player level with the turret and 300 left of it gives
					// 200 + 100 = 300, so speeds run 300 / 0.3 = 1000, 375, 230.8, 166.7, 130.4,
					// 107.1, then 90.9 at 3.5 s, below the default attackRange of 100, ending the
					// loop.
					float manhattanDistanceY = Math.abs(movePosY - ShieldedTurret.this.mPosition.data[1]) + 200.0f;
					float manhattanDistanceX = Math.abs(playerPosition.data[0] - (ShieldedTurret.this.mPosition.data[0] - 200.0f));
					float approxDistance = manhattanDistanceY + manhattanDistanceX;
					
					// A rough estimation of the required speed to reach the target position in the same time it takes for the player to hit.
					float requiredSpeed = approxDistance / (time - 0.2f);
					estimatedSpeed = requiredSpeed;
					
					if (estimatedSpeed < ShieldedTurret.this.attackRange)
						break;
				}
				ShieldedTurret.this.mover.moveTo(ShieldedTurret.this.mPosition.data[0], movePosY);
				ShieldedTurret.this.mover.setSeekSpeed(estimatedSpeed);
			}
			else {
				// Move straight to the player's current height
				ShieldedTurret.this.mover.moveTo(movePosX, movePosY);
				ShieldedTurret.this.mover.setSeekSpeed(ShieldedTurret.this.attackRange);
			}
			// Unless shieldBroken is set, every approach raises the shield again, undoing
			// stopShield by clearing the destroyed flag, resetting the effect and adding it to the
			// node manager.
			if (!ShieldedTurret.this.shieldBroken) {
				
				if (!ShieldedTurret.this.shieldCollider.isEnabled()) {

					// Enable the shield effect and collider
					ShieldedTurret.this.shieldEffect.setDestroyed(false);
					ShieldedTurret.this.shieldEffect.reset();
					ShieldedTurret.this.shieldEffect.setReceivesUpdates(true);
					
					ShieldedTurret.this.engine.mNodeManager.addNode(ShieldedTurret.this.shieldEffect);
					ShieldedTurret.this.shieldEffect.setPosition(ShieldedTurret.this.mPosition);
					ShieldedTurret.this.shieldCollider.enable();
				}
			}
		}

		@Override public final void updateState(double timeStep)
		{
			ShieldedTurret.this.mover.update(timeStep);
			if (ShieldedTurret.this.mover.isFinished()) {
				ShieldedTurret.this.mRigidBody.setVelocity(0.0f, 0.0f);
				ShieldedTurret.this.stateMachine.setState(ShieldedTurret.this.retreatState);
			}
		}
		
	}
	
	class RetreatState extends State
	{
		/**
		 * Dropping the shield here leaves the turret open to damage through FireState and
		 * ReturnState.
		 */
		@Override public final void enterState()
		{
			ShieldedTurret.this.mover.reset();
			float moveOffsetX = ShieldedTurret.this.mPosition.data[0] - 200.0f;
			float moveOffsetY = ShieldedTurret.this.mPosition.data[1];
			ShieldedTurret.this.mover.moveTo(moveOffsetX, moveOffsetY);
			ShieldedTurret.this.mover.setSeekSpeed(ShieldedTurret.this.attackRange);
			ShieldedTurret.this.stopShield();
		}

		@Override public final void updateState(double timeStep)
		{
			ShieldedTurret.this.mover.update(timeStep);
			if (ShieldedTurret.this.mover.isFinished()) {
				ShieldedTurret.this.mRigidBody.setVelocity(0.0f, 0.0f);
				ShieldedTurret.this.stateMachine.setState(ShieldedTurret.this.fireState);
			}
		}
		
	}
	
	class FireState extends State
	{

		public double cooldown;
		public int shotsFired;
		
		@Override public final void updateState(double timeStep)
		{
			// The first shot comes 0.2 s after entry, then one per second, so the third shot fires
			// about 2.2 s in and hands over to ReturnState.
			this.cooldown -= timeStep;
			if (this.cooldown < 0.0) {
			
				float offset = 50.0f;
				ShieldedTurret.this.muzzlePosition.set(ShieldedTurret.this.mPosition);
				ShieldedTurret.this.muzzlePosition.data[0] -= offset;
				
				Projectile projectile = ShieldedTurret.this.engine.mProjectileManager.addProjectile(ShieldedTurret.this.bulletType, 1, ShieldedTurret.this.muzzlePosition);
				if (projectile != null) {
					float shotSpeed = 400.0f;
					projectile.mVelocity.set(-shotSpeed, 0.0f, 0.0f);
					projectile.setRotation(ShieldedTurret.this.mRotation);

					ShieldedTurret.this.engine.mSoundManager.playSoundByName("sound_shot");
				}

				// The cooldown and the shot count advance even when addProjectile returns null, so
				// a failed spawn still uses up one of the three shots.
				this.cooldown = 1.0;
				this.shotsFired += 1;
				if (this.shotsFired >= 3) {
					ShieldedTurret.this.stateMachine.setState(ShieldedTurret.this.returnState);
				}
			}
		}

		@Override public final void enterState()
		{
			this.shotsFired = 0;
			this.cooldown = 0.2;
		}
		
	}
	
	class ReturnState extends State
	{
		@Override public final void enterState()
		{
			// Targets the player's x but never less than minX, keeping the current y; this state
			// sets no seek speed of its own.
			ShieldedTurret.this.mover.reset();
			Vector3f playerPosition = ((WorldController)ShieldedTurret.this.world).getPlayerPosition();
			float movePosX = ShieldedTurret.this.minX;
			if (playerPosition.data[0] > ShieldedTurret.this.minX) {
				movePosX = playerPosition.data[0];
			}
			float movePosY = ShieldedTurret.this.mPosition.data[1];
			ShieldedTurret.this.mover.moveTo(movePosX, movePosY);
		}

		@Override public final void updateState(double timeStep)
		{
			ShieldedTurret.this.mover.update(timeStep);
			if (ShieldedTurret.this.mover.isFinished()) {
				ShieldedTurret.this.mRigidBody.setVelocity(0.0f, 0.0f);
				ShieldedTurret.this.stateMachine.setState(ShieldedTurret.this.approachState);
			}
		}
		
	}
	
	public EngineContext engine;

	public GameListener2 world;
	/**
	 * minX is both the activation threshold in onUpdate and the smallest x that ReturnState moves
	 * to.
	 */
	public float minX;

	public float health = 1.0f;
	public boolean activated = false;
	public boolean predictAim = false;
	public boolean shieldBroken = false;

	public ShieldParticles shieldEffect;
	public Circle shieldCollider;
	
	public StateMachine stateMachine;
	
	public MoveToAction mover;

	public int bulletType = -1;
	/**
	 * attackRange is used as a speed: the seek speed for approach and retreat and the cut-off for
	 * predicted approach speeds.
	 */
	public float attackRange = 100.0f;
	public Vector3f muzzlePosition = new Vector3f();
	
	public ApproachState approachState = new ApproachState();
	public RetreatState retreatState = new RetreatState();
	
	public FireState fireState = new FireState();
	public ReturnState returnState = new ReturnState();

}
