package se.braravo.android.engine.projectiles;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.geometry.Geometry2;

/**
 * Plain data holder for one projectile kind. ProjectileTypeLoader fills it from XML and
 * ProjectileTypeManager stores it by name. Fields are public and read directly.
 */
public class ProjectileType {

	/** Name is used when loading and to quickly find a projectile type. */
	public String mName;

	/** Collision radius around the object. */
	public float mCollisionRadius;

	/** Object is affected by (own) gravity. */
	public boolean mAffectedByGravity;

	/** If > -1 then explode the object with a splash after a given time. */
	public double mExplodeTimer;

	/** Max lifetime. */
	public double mMaxLifeTime;

	/** Impact damage - used only when hitting a unit. */
	public float mImpactDamage;

	/** Explosion damage to all targets in explosion area. */
	public float mExplosionDamage;

	/** Max accelerated force in units/seconds. */
	public float mMaxAccelerationForce = 0;

	/** Particle effect to use as we are moving through the air. */
	public String mTrailParticleEffect;

	/** Align projectile heading with direction? */
	public boolean mAlignWithHeading;

	/** Sound played when the projectile hits something. */
	public String mImpactSound;

	/** Max time for a projectile to live AFTER it has hit something. -1 = forever */
	public double mMaxBurnTime;

	/** Max time speed. */
	public float mMaxSpeed;

	/** If > 0 then it will explode on impact with this radius. */
	public float mExplosionRadius;

	/** Create this particle effect at the position of impact. */
	public String mImpactParticleEffect;

	/** Apply this rotation when allocating the particle effect at impact position. */
	public boolean mImpactParticleEffectRotate;

	/** Apply this extra rotation when allocating the particle effect at impact position. */
	public float mImpactParticleEffectRotateExtra;

	/** Create this particle effect in a loop when the projectile has hit something and is burning (the fading part). */
	public String mBurnParticleEffect;

	/** Burning particle should be offset a bit. */
	public final Vector3f mBurnOffset = new Vector3f();

	/** Apply this base color when creating the particle effect. */
	public float mImpactParticleEffectBaseColor[];

	/** Collision geometry. */
	public Geometry2 mGeometry;

    /** Projectile bounces in right angle when hitting an object. */
    public boolean mBounceOnImpact;

    /** Projectile sticks in object when hitting. */
    public boolean mStickyOnImpact;

    /** Apply rotation of node to various effects. */
    public boolean mRotateEffects;

    /** While burning apply no gravity. */
    public boolean mNoGravityWhileBurn = false;

	/**
	 * Only the name is set here. Other fields keep Java defaults (0, false, null) until the loader
	 * assigns them, so a type built directly has mMaxBurnTime 0, not -1.
	 */
	public ProjectileType(String name) {
		mName = name;
	}
}
