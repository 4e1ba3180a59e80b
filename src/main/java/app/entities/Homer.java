/*
 * Defines a drone enemy that steers towards the player every frame by setting its rigid body's
 * acceleration, while HomerBehavior handles leaving the bounds, contact and damage. Leaving the
 * bounds returns it to the pools' drones pool; touching the player ship or losing its health
 * reports it to onDroneDestroyed on the WorldController. world must be set before the first
 * update, since onUpdate casts it and asks for the player position without a null check.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;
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

public final class Homer extends Enemy {

	public Homer()
	{
		RigidBody rigidBody = new RigidBody(this);
		this.mRigidBody = rigidBody;

		Circle collider = new Circle(this, 1, 32.0f);
		this.addCollider(collider);
		
		// Scratch vector reused by onUpdate so no vector is allocated per frame.
		this.target = new Vector3f();

		HomerBehavior behavior = new HomerBehavior();
		this.setBehavior(behavior);
	}
	
	@Override public final void onUpdate(double timeStep)
	{
		// The difference to the player is normalized and scaled to 90, so the acceleration has a
		// fixed size and only its direction changes; e.g. player at (100, 0) and drone at (0, 0)
		// give (100, 0), then (1, 0), then (90, 0).
		Vector3f playerPosition = ((WorldController)this.world).getPlayerPosition();
		this.target.set(playerPosition);
		this.target.subtract(this.mPosition);
		this.target.normalize();
		this.target.multiplyBy(90.0f);
		this.mRigidBody.mAcceleration.set(this.target);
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

	
	
	public final class HomerBehavior extends SceneNodeBehavior
	{
		@Override public final void onOutOfBounds()
		{
			// The destroyed flag is set even without a world; release to the drones pool needs a
			// world.
			Homer.this.setDestroyed(true);
			if (Homer.this.world != null) {
				WorldController controller = (WorldController)Homer.this.world;
				Homer.this.setDestroyed(true);
				controller.pools.drones.release(Homer.this);
			}
		}

		@Override public final void onCollisionEnter(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			// A player collision will destroy the drone
			if (other instanceof PlayerShip) {
				((WorldController)Homer.this.world).onDroneDestroyed(Homer.this);
			}
		}

		@Override public final void onCollisionStay(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			
		}

		@Override public final void onProjectileImpact(Projectile projectile, Collider myCollider)
		{
			// The multiplier named cooldown comes from getPowerLevel, so impact damage grows with
			// the power level; the zero-health guard keeps a dead drone from being reported twice.
			if (Homer.this.health <= 0.0f)
				return;
			
			float cooldown = ((WorldController)Homer.this.world).getPowerLevel();
			float damage = projectile.mType.mImpactDamage * cooldown;
			Homer.this.health -= damage;
			if (Homer.this.health <= 0.0f) {
				((WorldController)Homer.this.world).onDroneDestroyed(Homer.this);
			}
		}

		@Override public final void onExplosionDamage(Explosion explosion, Collider myCollider)
		{
			// Explosion damage is unscaled and ignored once the drone is destroyed or at zero
			// health.
			if (Homer.this.isDestroyed())
				return;
			if (Homer.this.health <= 0.0f)
				return;
			
			Homer.this.health -= explosion.mDamage;
			if (Homer.this.health <= 0.0f) {
				((WorldController)Homer.this.world).onDroneDestroyed(Homer.this);
			}
		}
	}

	public GameListener2 world;

	public float health = 1.0f;
	
	public Vector3f target;

}
