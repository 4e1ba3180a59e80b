/*
 * Event hooks a SceneNode receives through setBehavior, which sets mParent to that node. Each hook
 * has an empty body, so a subclass overrides only the collision, sensor, explosion, projectile,
 * bounds or pre-physics events it needs.
 */
package se.braravo.android.engine.scene;

import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.projectiles.Projectile;

public abstract class SceneNodeBehavior
{
	// Holds reference to parent SceneNode that
	// this SceneNodeBehavior instance is associated with
	public SceneNode			mParent;
	
	public void onCollisionEnter(ContactList contactList, SceneNode otherParent, boolean otherParentStaticFlag, Collider otherCollider)
	{
	}
	
	public void onCollisionExit(SceneNode otherParent, Collider otherCollider)
	{
	}
	
	public void onCollisionStay(ContactList contactList, SceneNode otherParent, boolean otherParentStaticFlag, Collider otherCollider)
	{
	}
	
	public void onExplosionDamage(Explosion explosion, Collider myCollider)
	{
	}
	
	public void onOutOfBounds()
	{
	}
	
	public void onPrePhysicsUpdate(double deltaTime)
	{
	}

	public void onProjectileImpact(Projectile projectile, Collider colider)
	{
	}
	
	public void onSensorEnter(SceneNode otherNode, Collider otherCollider)
	{
	}
	
	public void onSensorExit(SceneNode otherNode, Collider otherCollider)
	{
	}
	
	public void onSensorStay(SceneNode otherNode, Collider otherCollider)
	{
	}
}
