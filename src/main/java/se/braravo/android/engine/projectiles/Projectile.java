/*
 * Holds the per-projectile simulation state: type, position and previous position, velocity,
 * acceleration, rotation, lifetime, and optional burn and trail particle systems that follow it.
 * Objects are pooled, so reset reinitialises every field for a new type and start position.
 * handleImpact either flags an instant explosion or stops motion and schedules a timed explosion.
 * The offset and setRotation methods move the trail particle system along with the projectile, and
 * updateWorldMatrix builds the render world matrix from position and rotation.
 */
package se.braravo.android.engine.projectiles;

import android.opengl.Matrix;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.common.NodeState;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.scene.NodeRenderParams;
import se.braravo.android.engine.scene.SceneNode;

public class Projectile {

    // State
    public NodeState mNodeState = new NodeState();
    public NodeRenderParams mNodeRenderParams = new NodeRenderParams();
    /**
     * When true, reaching the type's maximum lifetime makes the update loop flag the projectile as
     * exploded instead of just destroying it.
     */
    public boolean mExplodeOnTimeout;
    /**
     * Time accumulated since reset, in the same units as the frame delta the update loop adds; it
     * is compared with the type's max lifetime and burn time.
     */
    public double mLifeTime;
    public final Vector3f  mAcceleration = new Vector3f();
    public final Vector3f  mAngularVelocity = new Vector3f();
    public ParticleSystem mBurnParticleEffect;
    public SceneNode mTarget;
    public ParticleSystem mTrailParticles;
    public Vector3f mTrailParticlesOffset = new Vector3f();
    public final Vector3f  mPosition = new Vector3f();
    /**
     * Position before the most recent physics step; together with mPosition it gives the distance
     * used by getSweepRadius.
     */
    public final Vector3f  mOldPosition = new Vector3f();
    public final Vector3f mRotation = new Vector3f();
    public final Vector3f  mVelocity = new Vector3f();
    public ProjectileType mType;
    public boolean mExploded = false;
    /**
     * Scratch matrices reused by every updateWorldMatrix call, so building the world matrix
     * allocates nothing per frame.
     */
    private final float[] mRotationMatrix = new float[16];
    private final float[] mTranslationMatrix = new float[16];

    /**
     * Example: a move from (0,0,0) to (3,-4,1) gives steps 3+4+1 = 8, so the radius is 4. Right
     * after reset both positions are equal, so the radius is 0.
     */
    public final float getSweepRadius()
    {
        // Manhattan distance between new and old position
        float steps = Math.abs(mPosition.data[0] - mOldPosition.data[0]);
        steps += Math.abs(mPosition.data[1] - mOldPosition.data[1]);
        steps += Math.abs(mPosition.data[2] - mOldPosition.data[2]);

        // The sweep radius is half the distance traveled since the last update
        return steps * 0.5f;
    }

    public ParticleSystem getTrailParticles() {
        return mTrailParticles;
    }

    public void handleImpact()
    {
        // Sticky or bouncing types stop moving, leave physics and get a lifetime set so that
        // exactly mExplodeTimer remains before max lifetime; e.g. max 10 and timer 2 give 8, so
        // the timeout explosion fires after 2 more units of time.
        if(mType.mStickyOnImpact || mType.mBounceOnImpact)
        {
            mVelocity.clear();
            mAcceleration.clear();
            mExplodeOnTimeout = true;
            mLifeTime = mType.mMaxLifeTime - mType.mExplodeTimer;
            mNodeState.mPhysicsEnabled = false;
        }
        else
        {
            // Explode instantly
            mExploded = true;
        }
    }

    public void offset(float deltaX, float deltaY)
    {
        mPosition.data[0] += deltaX;
        mPosition.data[1] += deltaY;

        // Move trails with projectiles
        if(mTrailParticles != null)
        {
            // Copies the bare projectile position, so any trail offset applied earlier is lost
            // until the next update re-adds it.
            mTrailParticles.mPosition.set(mPosition);
        }
    }

    public void offsetX(float deltaX)
    {
        mPosition.data[0] += deltaX;

        // Move trails with projectiles
        if(mTrailParticles != null)
        {
            mTrailParticles.mPosition.set(mPosition);
        }
    }

    public void offsetY(float deltaY)
    {
        mPosition.data[1] += deltaY;

        // Move trails with projectiles
        if(mTrailParticles != null)
        {
            mTrailParticles.mPosition.set(mPosition);
        }
    }

    /**
     * Every state field is set back here because pooled objects keep values from earlier use. Burn
     * and trail references are only dropped, not stopped, so the update loop stops them before a
     * projectile is returned to the pool.
     */
    public void reset(ProjectileType type, Vector3f position)
    {
        // Projectile state
        mNodeState.mDestroyed = false;
        mNodeState.mPhysicsEnabled = true;

        // Type
        mType = type;

        // Position
        mPosition.set(position);
        // Setting the old position equal to the new one keeps the first sweep radius at zero
        // instead of spanning the jump from the previous use.
        mOldPosition.set(position);

        // Explode
        mExploded = false;

        // Ballistics
        mLifeTime = 0;
        mVelocity.set(0, 0, 0);
        mAcceleration.set(0, 0, 0);

        // Rotation
        mRotation.set(0, 0, 0);

        // Particle effects
        mBurnParticleEffect = null;

        // Explosions
        mExplodeOnTimeout = false;

        // Target
        mTarget = null;

        // Particle Trails
        mTrailParticles = null;
        mTrailParticlesOffset.clear();
    }

    public void setRotation(float pitch, float yaw, float roll)
    {
        mRotation.set(pitch, yaw, roll);

        if(mTrailParticles != null)
        {
            mTrailParticles.mRotation.set(pitch, yaw, roll);
        }
    }

    public void setRotation(Vector3f rotation)
    {
        mRotation.set(rotation);

        if(mTrailParticles != null)
        {
            mTrailParticles.mRotation.set(rotation);
        }
    }

    public final void setTarget(SceneNode target)
    {
        mTarget = target;
    }

    public void setTrailParticlesOffset(float offsetX, float offsetY, float offsetZ)
    {
        mTrailParticlesOffset.data[0] = offsetX;
        mTrailParticlesOffset.data[1] = offsetY;
        mTrailParticlesOffset.data[2] = offsetZ;

        if(mTrailParticles != null)
        {
            // The offset is added to the trail's current position, not to the projectile position;
            // the update loop rebuilds the trail position from mPosition plus this offset each
            // frame.
            mTrailParticles.mPosition.add(mTrailParticlesOffset);
        }
    }

    /**
     * Android's Matrix rotation takes Euler angles in degrees; with translation times rotation,
     * the rotation acts on the model first and the result is then placed at mPosition.
     */
    public final void updateWorldMatrix()
    {
        // Translation
        Matrix.setIdentityM(mTranslationMatrix, 0);
        Matrix.translateM(mTranslationMatrix, 0, mPosition.data[0], mPosition.data[1], mPosition.data[2]);

        // Rotation
        Matrix.setRotateEulerM(mRotationMatrix, 0, mRotation.data[0], mRotation.data[1], mRotation.data[2]);

        // World matrix = translation * rotation
        Matrix.multiplyMM(mNodeRenderParams.mWorldMatrix.data, 0, mTranslationMatrix, 0, mRotationMatrix, 0);
    }
}
