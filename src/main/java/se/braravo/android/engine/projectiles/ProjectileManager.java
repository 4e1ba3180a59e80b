/*
 * Owns every live projectile, grouped into one list per projectile layer, and a pool of free
 * Projectile objects that are recycled instead of allocated. addProjectile takes a pooled object,
 * resets it for a type, attaches optional burn and trail particle systems and appends it to a
 * layer. updateProjectiles, called once per frame, moves each projectile through a fixed life
 * cycle: physics while alive, timeout or external impact sets exploded or destroyed, the exploded
 * pass spawns effects, sound and explosion damage and sets destroyed, and the destroyed pass stops
 * particles and returns the object to the pool. Each stage change is acted on at the next call, so
 * a projectile passes through several frames on its way out.
 */
package se.braravo.android.engine.projectiles;

import se.braravo.android.core.math.Quaternion4f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.physics.PhysicsParameters;

public class ProjectileManager {
    /**
     * Indexed by layer; the same index is passed to the explosion manager when a projectile's
     * explosion is spawned.
     */
    public ProjectileList[] mActiveProjectiles;
    /**
     * Scratch vector for the burn effect offset, reused each frame to avoid allocation.
     */
    private Vector3f mRotatedOffset = new Vector3f();
    private Quaternion4f mRotation = new Quaternion4f();
    private Vector3f mTemp = new Vector3f();
    /**
     * Pool of inactive projectiles; objects are popped from the back when spawning and pushed back
     * when destroyed.
     */
    private ProjectileList mFreeProjectiles;
    private EngineContext mEngineContext;
    private ProjectileTypeManager mProjectileTypeManager;
    private PhysicsParameters mPhysicsParameters;

    public ProjectileManager(ProjectileTypeManager projectileTypeManager, PhysicsParameters physicsParameters, EngineContext engineContext)
    {
        // Dependencies
        mProjectileTypeManager = projectileTypeManager;
        mPhysicsParameters = physicsParameters;
        mEngineContext = engineContext;

        // Free Projectile object cache
        final int initialCache = 100;
        // 100 objects are created up front so early spawns reuse them; when the pool is empty,
        // addProjectile allocates new ones.
        mFreeProjectiles = new ProjectileList(initialCache);

        // Pre-allocate Projectiles
        for(int i=0; i < initialCache; i++)
        {
            Projectile projectile = new Projectile();
            mFreeProjectiles.pushBack(projectile);
        }

        // Active Projectiles
        mActiveProjectiles = new ProjectileList[mPhysicsParameters.getNumProjectileLayers()];
        for(int i=0; i < mActiveProjectiles.length; i++)
        {
            mActiveProjectiles[i] = new ProjectileList(initialCache);
        }
    }

    public Projectile addProjectile(int projectileTypeId, int layer, Vector3f position)
    {
        // Valid projectile type?
        ProjectileType projectileType = mProjectileTypeManager.getType(projectileTypeId);
        // Both checks happen before anything is taken from the pool, so a rejected call leaves the
        // pool and layers unchanged and returns null.
        if(projectileType == null) return null;
        if(layer < 0 || layer >= mActiveProjectiles.length) return null;

        // Any cached Projectiles?
        Projectile projectile = null;
        // Pops the most recently freed projectile; reset below overwrites all of its leftover
        // state.
        if(mFreeProjectiles.mSize > 0)
        {
            // Yes, recycle cached Projectile
            projectile = mFreeProjectiles.popGetBack();
        }
        else
        {
            // No, create new Projectile
            projectile = new Projectile();
        }

        // Set position and load projectile type parameters into projectile
        projectile.reset(projectileType, position);

        // Burn particle effect?
        if(projectileType.mMaxBurnTime > 0)
        {
            if(projectileType.mBurnParticleEffect != null)
            {
                ParticleSystem particleSystem = mEngineContext.mParticleSystemManager.allocate(projectileType.mBurnParticleEffect);
                if(particleSystem != null)
                {
                    projectile.mBurnParticleEffect = particleSystem;
                    projectile.mBurnParticleEffect.setPosition(projectile.mPosition);
                }
            }
        }

        // Trail particle effect?
        if(projectileType.mTrailParticleEffect != null)
        {
            // A failed allocation likewise leaves mTrailParticles null, and the update loop skips
            // trail handling for it.
            ParticleSystem particleSystem = mEngineContext.mParticleSystemManager.allocate(projectileType.mTrailParticleEffect);
            if(particleSystem != null)
            {
                projectile.mTrailParticles = particleSystem;
                projectile.mTrailParticles.setPosition(projectile.mPosition);
            }
        }

        // Add projectile to active list and return projectile
        mActiveProjectiles[layer].pushBack(projectile);
        return projectile;
    }

    /**
     * Marks every active projectile destroyed, moves it to the free pool and empties the layer
     * lists, keeping the existing list objects.
     */
    public void clear()
    {
        for(int i = 0; i < mActiveProjectiles.length; i++)
        {
            for(int j=0; j < mActiveProjectiles[i].mSize; j++)
            {
                mActiveProjectiles[i].mData[j].mNodeState.mDestroyed = true;
                mFreeProjectiles.pushBack(mActiveProjectiles[i].mData[j]);
            }
            mActiveProjectiles[i].clear();
        }
    }

    public int getNumActiveProjectiles()
    {
        int numActiveProjectiles = 0;

        for(int i=0; i < mActiveProjectiles.length; i++)
        {
            numActiveProjectiles += mActiveProjectiles[i].mSize;
        }

        return numActiveProjectiles;
    }

    /**
     * Same hand-over to the pool as clear, but then replaces the layer lists with fresh ones of
     * capacity 100 sized by the current layer count.
     */
    public void reset()
    {
        // Move active projectiles to cache for reuse
        for(int i = 0; i < mActiveProjectiles.length; i++)
        {
            for(int j=0; j < mActiveProjectiles[i].mSize; j++)
            {
                mActiveProjectiles[i].mData[j].mNodeState.mDestroyed = true;
                mFreeProjectiles.pushBack(mActiveProjectiles[i].mData[j]);
            }
        }

        // Create new layers of active projectiles
        mActiveProjectiles = new ProjectileList[mPhysicsParameters.getNumProjectileLayers()];
        for(int i=0; i < mActiveProjectiles.length; i++)
        {
            mActiveProjectiles[i] = new ProjectileList(100);
        }
    }

    /**
     * Each projectile goes through at most one branch per call: recycle if destroyed, run the
     * explosion if exploded, flag it if its lifetime expired, otherwise run physics and the bounds
     * check.
     */
    public void updateProjectiles(double timeSinceLastFrame)
    {
        for(int layer = 0; layer < mActiveProjectiles.length; layer++)
        {
            // Update projectiles
            for(int i = 0; i < mActiveProjectiles[layer].mSize; i++)
            {
                // Clear destroyed projectiles
                if(mActiveProjectiles[layer].mData[i].mNodeState.mDestroyed)
                {
                    // Particle systems are told to stop emitting rather than removed, and the
                    // references are cleared so a recycled projectile does not drive them again.
                    if(mActiveProjectiles[layer].mData[i].mBurnParticleEffect != null)
                    {
                        mActiveProjectiles[layer].mData[i].mBurnParticleEffect.stopEmitting();
                        mActiveProjectiles[layer].mData[i].mBurnParticleEffect = null;
                    }
                    if(mActiveProjectiles[layer].mData[i].mTrailParticles != null)
                    {
                        mActiveProjectiles[layer].mData[i].mTrailParticles.stopEmitting();
                        mActiveProjectiles[layer].mData[i].mTrailParticles = null;
                    }
                    mFreeProjectiles.pushBack(mActiveProjectiles[layer].mData[i]);
                    // swapRemove moves the layer's last projectile into slot i, so i is
                    // decremented to process that moved element on the next pass.
                    mActiveProjectiles[layer].swapRemove(i--);
                    continue;
                }

                // Immediately destroy exploded bullets
                if(mActiveProjectiles[layer].mData[i].mExploded)
                {
                    // Stop particle effects on projectile
                    if(mActiveProjectiles[layer].mData[i].mBurnParticleEffect != null)
                    {
                        mActiveProjectiles[layer].mData[i].mBurnParticleEffect.stopEmitting();
                        mActiveProjectiles[layer].mData[i].mBurnParticleEffect = null;
                    }
                    if(mActiveProjectiles[layer].mData[i].mTrailParticles != null)
                    {
                        mActiveProjectiles[layer].mData[i].mTrailParticles.stopEmitting();
                        mActiveProjectiles[layer].mData[i].mTrailParticles = null;
                    }
                    // Destroy projectile
                    mActiveProjectiles[layer].mData[i].mNodeState.mDestroyed = true;

                    // Explosion effect?
                    if(mActiveProjectiles[layer].mData[i].mType.mImpactParticleEffect != null)
                    {
                        // The impact effect is positioned at the projectile, sized by the
                        // explosion radius and tinted with the type's base color; a null
                        // allocation skips it.
                        ParticleSystem particleSystem = mEngineContext.mParticleSystemManager.allocate(mActiveProjectiles[layer].mData[i].mType.mImpactParticleEffect);
                        if(particleSystem != null)
                        {
                            particleSystem.setPosition(mActiveProjectiles[layer].mData[i].mPosition);
                            particleSystem.setRadius(mActiveProjectiles[layer].mData[i].mType.mExplosionRadius);
                            particleSystem.setBaseColor(mActiveProjectiles[layer].mData[i].mType.mImpactParticleEffectBaseColor);

                            if(mActiveProjectiles[layer].mData[i].mType.mImpactParticleEffectRotate)
                            {
                                // atan2 of (x, y) velocity converted to degrees with 57.29578 =
                                // 180/π; e.g. velocity (1,0) gives atan2(1,0) = π/2, so yaw is 90
                                // before the type's extra rotation is added.
                                float yaw = (float)Math.atan2(mActiveProjectiles[layer].mData[i].mVelocity.data[0], mActiveProjectiles[layer].mData[i].mVelocity.data[1]) * 57.29578f;
                                particleSystem.mRotation.set(0, 0, yaw + mActiveProjectiles[layer].mData[i].mType.mImpactParticleEffectRotateExtra);
                            }
                        }
                    }

                    // Explosion sound?
                    if(mActiveProjectiles[layer].mData[i].mType.mImpactSound != null)
                    {
                        mEngineContext.mSoundManager.playSoundByName(mActiveProjectiles[layer].mData[i].mType.mImpactSound);
                    }

                    // Spawn explosion?
                    if(mActiveProjectiles[layer].mData[i].mType.mExplosionDamage > 0)
                    {
                        // Explosion damage is spawned only for a positive damage value, on the
                        // projectile's own layer and at its final position.
                        mEngineContext.mExplosionManager.addExplosion(layer, mActiveProjectiles[layer].mData[i].mPosition, mActiveProjectiles[layer].mData[i].mType.mExplosionRadius, 0f, true, mActiveProjectiles[layer].mData[i].mType.mExplosionDamage);
                    }
                    continue;
                }

                // Update lifetime
                Projectile projectile = mActiveProjectiles[layer].mData[i];
                projectile.mLifeTime += timeSinceLastFrame;

                // Destroy projectiles that has exceeded lifetime
                if(projectile.mLifeTime >= projectile.mType.mMaxLifeTime)
                {
                    // Explode projectile on lifetime timeout?
                    if(projectile.mExplodeOnTimeout)
                    {
                        projectile.mExploded = true;
                    }
                    else
                    {
                        projectile.mNodeState.mDestroyed = true;
                    }
                    continue;
                }

                boolean haveAcceleration = false;

                // Physics updates
                if(projectile.mNodeState.mPhysicsEnabled)
                {
                    // Homing missile?
                    if(projectile.mLifeTime < projectile.mType.mMaxBurnTime && projectile.mType.mMaxBurnTime > 0 )
                    {
                        if(projectile.mTarget != null)
                        {
                            if(!projectile.mTarget.mNodeState.mDestroyed)
                            {
                                projectile.mAcceleration.set(projectile.mTarget.mPosition);
                                projectile.mAcceleration.subtract(projectile.mPosition);
                                projectile.mAcceleration.limitSize(0, projectile.mType.mMaxAccelerationForce);
                            }
                            else
                            {
                                projectile.mTarget = null;
                            }
                        }

                        // Add acceleration
                        projectile.mVelocity.addScaled(projectile.mAcceleration, (float)timeSinceLastFrame);
                        haveAcceleration = true;
                    }

                    // Affected by gravity?
                    if(projectile.mType.mAffectedByGravity)
                    {
                        // Gravity is skipped while a burn effect is attached and the type disables
                        // gravity during burn; once the burn effect is released after burn time,
                        // gravity applies again.
                        if(projectile.mBurnParticleEffect == null || !projectile.mType.mNoGravityWhileBurn)
                        {
                            // Accelerate downwards
                            projectile.mVelocity.addScaled(mPhysicsParameters.mGravity, (float) timeSinceLastFrame);
                            haveAcceleration = true;
                        }
                    }

                    // Have acceleration?
                    if(haveAcceleration)
                    {
                        // Enforce max speed limit
                        float maxSpeedSquared = projectile.mVelocity.getSquaredLength();
                        if(maxSpeedSquared > projectile.mType.mMaxSpeed * projectile.mType.mMaxSpeed)
                        {
                            projectile.mVelocity.normalize();
                            projectile.mVelocity.multiplyBy(projectile.mType.mMaxSpeed);
                        }
                    }

                    // Move projectile
                    projectile.mOldPosition.set(projectile.mPosition);
                    projectile.mPosition.addScaled(projectile.mVelocity, (float)timeSinceLastFrame);

                    // Projectile align with velocity?
                    if(projectile.mType.mAlignWithHeading)
                    {
                        // Rotate projectile
                        float yaw = (float)Math.atan2(-projectile.mVelocity.data[1], projectile.mVelocity.data[0]) * 57.29578f;
                        projectile.mRotation.set(0, 0, yaw);
                    }

                    // Attached particle effects?
                    if(projectile.mType.mMaxBurnTime > 0 && projectile.mBurnParticleEffect != null)
                    {
                        // Rotate particle effects
                        mRotatedOffset.set(projectile.mType.mBurnOffset);
                        if(projectile.mType.mRotateEffects)
                        {
                            double yaw = projectile.mRotation.data[2] * 0.017453292f;
                            float m0 = (float)Math.cos(yaw);
                            float m1 = (float)-Math.sin(yaw);
                            mRotatedOffset.set((mRotatedOffset.data[0] * m0) - (mRotatedOffset.data[1] * m1), (mRotatedOffset.data[0] * m1) + (mRotatedOffset.data[1] * m0), 0);

                            // Update rotation
                            projectile.mBurnParticleEffect.setRotation(projectile.mRotation);
                        }

                        // Move particle effects
                        mRotatedOffset.add(projectile.mPosition);
                        projectile.mBurnParticleEffect.setPosition(mRotatedOffset);
                        projectile.mBurnParticleEffect.continueEmitting();

                        // Once lifetime passes the burn time the burn effect is stopped and
                        // released; this is also what lets gravity resume above.
                        if(projectile.mLifeTime > projectile.mType.mMaxBurnTime)
                        {
                            projectile.mBurnParticleEffect.stopEmitting();
                            projectile.mBurnParticleEffect = null;
                        }

                        // The particle system may have been destroyed elsewhere, so the reference
                        // is dropped to avoid updating a dead system.
                        if(projectile.mBurnParticleEffect != null && projectile.mBurnParticleEffect.mNodeState.mDestroyed)
                        {
                            projectile.mBurnParticleEffect = null;
                        }
                    }
                    if(projectile.mTrailParticles != null)
                    {
                        // The trail is rebuilt each frame from the projectile position plus its
                        // offset and copies the projectile's rotation, so earlier offsets do not
                        // accumulate.
                        projectile.mTrailParticles.setPosition(projectile.mPosition);
                        projectile.mTrailParticles.mPosition.add(projectile.mTrailParticlesOffset);
                        projectile.mTrailParticles.setRotation(projectile.mRotation);
                        projectile.mTrailParticles.continueEmitting();
                        if(projectile.mTrailParticles.mNodeState.mDestroyed)
                        {
                            projectile.mTrailParticles = null;
                        }
                    }

                }

                // Projectile leaves scene bounds?
                if(!projectile.mExploded && !projectile.mNodeState.mDestroyed && mEngineContext.mSceneParameters.mDestroyOutOfBoundProjectiles)
                {
                    if(!projectile.mNodeState.mDestroyed && projectile.mPosition.data[0] < mEngineContext.mSceneParameters.mSceneBoundMin.data[0] || projectile.mPosition.data[0] > mEngineContext.mSceneParameters.mSceneBoundMax.data[0])
                    {
                        // Projectile hit left or right world boundary
                        projectile.mNodeState.mDestroyed = true;
                    }
                    if(!projectile.mNodeState.mDestroyed && projectile.mPosition.data[1] < mEngineContext.mSceneParameters.mSceneBoundMin.data[1] || projectile.mPosition.data[1] > mEngineContext.mSceneParameters.mSceneBoundMax.data[1])
                    {
                        // Projectile hit ceiling or floor
                        projectile.mNodeState.mDestroyed = true;
                    }
                    if(!projectile.mNodeState.mDestroyed && projectile.mPosition.data[2] < mEngineContext.mSceneParameters.mSceneBoundMin.data[2] || projectile.mPosition.data[2] > mEngineContext.mSceneParameters.mSceneBoundMax.data[2])
                    {
                        // Projectile hit front or back world boundary
                        projectile.mNodeState.mDestroyed = true;
                    }
                }
            }
        }
    }
}
