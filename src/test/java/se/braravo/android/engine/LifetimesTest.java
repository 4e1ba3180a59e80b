/*
 * Plain JUnit tests on a bare EngineContext, with no Robolectric. The two lifetime tests mark the
 * first object destroyed before adding a second, so the update removes one object while another is
 * live. The survivor must still age by that frame's 0.1. The third test checks that a semicolon
 * separated colour attribute is read into three floats.
 */
package se.braravo.android.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.explosions.Explosion;
import se.braravo.android.engine.explosions.ExplosionManager;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.projectiles.ProjectileManager;
import se.braravo.android.engine.projectiles.ProjectileType;
import se.braravo.android.engine.projectiles.ProjectileTypeLoader;
import se.braravo.android.engine.projectiles.ProjectileTypeManager;
import se.braravo.android.utils.AttributeMap;

public class LifetimesTest {

	private final EngineContext mContext = new EngineContext();
	private final Vector3f mOrigin = new Vector3f();

	@Test
	public void explosionMovedByRemovalStillAgesThatFrame() {
		ExplosionManager manager = new ExplosionManager(mContext.mPhysicsParameters, mContext);
		// Marking the first explosion destroyed before the next is added makes updateExplosions
		// remove it in the same pass that ages the other.
		manager.addExplosion(0, mOrigin, 1, 1, false, 1).mNodeState.mDestroyed = true;
		Explosion moved = manager.addExplosion(0, mOrigin, 1, 1, false, 1);
		// A max lifetime of 10 keeps the survivor alive past the 0.1 step, so its age can still be
		// read.
		moved.mMaxLifeTime = 10;
		manager.updateExplosions(0.1);
		// Expected exactly 0.1, not 0: the frame's time must reach the survivor once, even though
		// the removal happens in the same update.
		assertEquals(0.1, moved.mLifeTime, 1e-9);
	}

	@Test
	public void projectileMovedByRemovalStillAgesThatFrame() {
		ProjectileType type = new ProjectileType("shot");
		// Lifetime 10 lets the projectile outlive the 0.1 frame, as in the explosion case.
		type.mMaxLifeTime = 10;
		ProjectileTypeManager types = new ProjectileTypeManager();
		types.add(type);
		ProjectileManager manager = new ProjectileManager(types, mContext.mPhysicsParameters, mContext);
		manager.addProjectile(0, 0, mOrigin).mNodeState.mDestroyed = true;
		Projectile moved = manager.addProjectile(0, 0, mOrigin);
		manager.updateProjectiles(0.1);
		// As with explosions, the projectile left after the removal must have aged by the full
		// 0.1.
		assertEquals(0.1, moved.mLifeTime, 1e-9);
	}

	@Test
	public void projectileTypeKeepsImpactBaseColor() {
		AttributeMap attributes = new AttributeMap();
		attributes.add("name", "shot");
		attributes.add("impactParticleEffectBaseColor", "1;0.5;0");
		// The loader is built with a null context and only createProjectileType is used. The value
		// 1;0.5;0 must come out as {1, 0.5f, 0}, compared with zero tolerance.
		ProjectileType type = new ProjectileTypeLoader(null).createProjectileType(attributes);
		assertArrayEquals(new float[] { 1, 0.5f, 0 }, type.mImpactParticleEffectBaseColor, 0);
	}
}
