/*
 * Defines an enemy crate with a rectangular collider and a rigid body; its own update and message
 * hooks do nothing, so it acts only through CrateBehavior callbacks. Leaving the bounds marks it
 * destroyed and returns it through the pools' releaseCargoShip. Touching the player ship or losing
 * all health reports it to the WorldController's onCargoShipDestroyed. Projectile damage is scaled
 * by the world's power level, explosion damage is not.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.AARect;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;

public final class Crate2 extends Enemy {

	public Crate2()
	{
		RigidBody rigidBody = new RigidBody(this);
		this.mRigidBody = rigidBody;

		AARect collider = new AARect(this, 1, -110.0f, 50.0f, 110.0f, -50.0f);
		this.addCollider(collider);

		CrateBehavior behavior = new CrateBehavior();
		this.setBehavior(behavior);
	}
	
	@Override public final void initializeBeforeAddingToScene()
	{
		
	}

	@Override public final void onUpdate(double timeStep)
	{
		
	}

	@Override public final void handleMessage(Message message)
	{
		
	}
	
	@Override public final String getTypeName()
	{
		return null;
	}

	public final class CrateBehavior extends SceneNodeBehavior
	{
		@Override public final void onOutOfBounds()
		{
			Crate2.this.setDestroyed(true);
			// The crate is marked destroyed even when world is null, but it reaches a pool only
			// when a world is set.
			if (Crate2.this.world != null) {
				((WorldController)Crate2.this.world).pools.releaseCargoShip(Crate2.this);
			}
		}

		@Override public final void onCollisionEnter(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			// If the crate collides with the player ship it will be destroyed
			if (other instanceof PlayerShip) {
				((WorldController)Crate2.this.world).onCargoShipDestroyed(Crate2.this);
			}
		}

		@Override public final void onCollisionStay(ContactList contactList, SceneNode other, boolean collisionResolved, Collider myCollider)
		{
			
		}

		@Override public final void onProjectileImpact(Projectile projectile, Collider myCollider)
		{
			// The guard keeps a crate already at zero health from being reported twice; e.g.
			// impact damage 0.5 at power level 2 deals 1.0, taking the default health of 1 to 0
			// and reporting the crate in one hit.
			if (Crate2.this.health <= 0.0f)
				return;
			
			float damage = projectile.mType.mImpactDamage * ((WorldController)Crate2.this.world).getPowerLevel();
			Crate2.this.health -= damage;
			if (Crate2.this.health <= 0.0f) {
				((WorldController)Crate2.this.world).onCargoShipDestroyed(Crate2.this);
			}
		}

		@Override public final void onExplosionDamage(Explosion explosion, Collider myCollider)
		{
			// Explosion damage is applied unscaled, and a crate that is already destroyed or at
			// zero health ignores it.
			if (Crate2.this.isDestroyed())
				return;
			if (Crate2.this.health <= 0.0f)
				return;
			
			Crate2.this.health -= explosion.mDamage;
			if (Crate2.this.health <= 0.0f) {
				((WorldController)Crate2.this.world).onCargoShipDestroyed(Crate2.this);
			}
		}
	}
	

	public GameListener2 world;

	public float health = 1.0f;

}
