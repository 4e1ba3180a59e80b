/*
 * Steers a rigid body along a list of waypoints at a constant speed by chasing a target point that
 * slides along the current segment. addWaypoint builds the list, and initialize2, run by the first
 * update if nothing else has run it, sets up the first segment from the body's current position.
 * Each later update advances the target, switches segments at waypoint boundaries and sets the
 * body's velocity toward the target. The path can stop at its last waypoint, wrap around, or
 * bounce back and forth, and it finishes once the final target is within the reach distance.
 */
package se.braravo.android.engine.physics.behavior.behavior2d;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class FollowPath extends RigidBodyBehavior
{
    /**
     * Speed that the body's velocity is scaled to on each steering update, however near or far the
     * target is.
     */
    private float mDesiredSpeed;
    /**
     * When the body comes closer than this to the sliding target, the target advances one step
     * along the segment.
     */
    private float mProximityDistance;
    private float mReachDistance;

    private boolean mLoopPath;
    private boolean mReversePath;

    /**
     * Fraction of the current segment's length that the target moves per advance; with 0.25, a
     * 10-unit segment is covered by targets at 2.5, 5, 7.5 and 10.
     */
    private float mSegmentStep;

    /**
     * Grown by one slot per addWaypoint, so its length always equals mNumWaypoints.
     */
    private Vector2f[] mWaypoints;
    private int mNumWaypoints = 0;

    private Vector2f mSegmentDirection = new Vector2f();

    private float mSegmentLength;
    /**
     * Distance of the target from mSegmentStart along the segment, from 0 up to mSegmentLength.
     */
    private float mSegmentPosition;

    private Vector2f mSegmentStart;
    private Vector2f mSegmentEnd;
    private Vector2f mSegmentTarget = new Vector2f();

    private int mCurrentWaypoint = 0;

    /**
     * Set once the target is pinned to the end of the path; from then on the target stops moving
     * and only the reach test runs.
     */
    private boolean mIsFinalTarget = false;
    private Vector2f mVelocity = new Vector2f();

    /**
     * +1 walks the array forward and -1 walks it backward; it starts at -1 so that the first
     * initialize2 with reverse enabled flips it to +1.
     */
    private int mWaypointDirection = -1;

    /**
     * Read only when looping: the path bounces back at either end instead of wrapping to the other
     * end.
     */
    private boolean mReverseOnFinish = false;

    private boolean mInitialized = false;

    private boolean mRotatedWithVelocity = false;


    public FollowPath(RigidBody rigidBody, float desiredSpeed, float proximityDistance, float arrivalDistance, boolean loopPath, boolean reversePath, float segmentStep)
    {
        super(rigidBody);
        mDesiredSpeed = desiredSpeed;
        mProximityDistance = proximityDistance;
        mReachDistance = arrivalDistance;
        mLoopPath = loopPath;
        mReversePath = reversePath;
        mSegmentStep = segmentStep;
    }

    public void addWaypoint(float x, float y)
    {
        Vector2f[] temp = new Vector2f[mNumWaypoints+1];
        if(mNumWaypoints > 0)
            System.arraycopy(mWaypoints, 0, temp, 0, mNumWaypoints);

        mWaypoints = temp;
        mWaypoints[mNumWaypoints] = new Vector2f(x,y);

        mNumWaypoints++;
    }

    @Override
    public void initialize2()
    {
        // With no waypoints the behavior finishes at once without setting mInitialized.
        if(mWaypoints == null) { mFinished = true; return; }
        if(mWaypoints.length == 0) { mFinished = true; return; }

        mFinished = false;
        mIsFinalTarget = false;

        // With reverse enabled, each initialize2 call flips the walking direction, so successive
        // runs alternate between forward and backward; otherwise every run goes forward.
        if(mReversePath)
            mWaypointDirection *= -1;
        else
            mWaypointDirection = 1;

        if(mWaypointDirection > 0)
            mCurrentWaypoint = 0;
        else
            mCurrentWaypoint = mNumWaypoints-1;

        // The first segment runs from where the body is now to the first waypoint in the walking
        // direction, so the body does not jump to the start of the path.
        mSegmentStart = new Vector2f(mRigidBody.mSceneNode.mPosition.data[0], mRigidBody.mSceneNode.mPosition.data[1]);
        mSegmentEnd = mWaypoints[mCurrentWaypoint];
        mSegmentDirection.x = mSegmentEnd.x - mSegmentStart.x;
        mSegmentDirection.y = mSegmentEnd.y - mSegmentStart.y;

        mSegmentLength = mSegmentDirection.getLength();

        mSegmentDirection.normalize();

        // The target starts at the body's own position, so with a positive proximity distance the
        // first steering update is already in range and begins advancing.
        mSegmentPosition = 0;

        mSegmentTarget.x = mSegmentStart.x + mSegmentDirection.x * mSegmentPosition;
        mSegmentTarget.y = mSegmentStart.y + mSegmentDirection.y * mSegmentPosition;

        mInitialized = true;
    }

    public void setReverseOnFinish(boolean reverseOnFinish) { mReverseOnFinish = reverseOnFinish; }
    public void setRotatedWithVelocity(boolean rotatedWithVelocity) { mRotatedWithVelocity = rotatedWithVelocity; }

    public void setSpeed(float speed) { mDesiredSpeed = speed; }

    @Override
    public void update(double deltaTime)
    {
        // The first update after construction only runs initialize2 and moves nothing; later
        // updates do the steering.
        if(mFinished || !mInitialized)
        {
            if(!mInitialized)
            {
                initialize2();
                return;
            }

            return;
        }

        try
        {
            if(mNumWaypoints > 0)
            {
                // Offset from the body to the target; its length is the distance tested below and,
                // once normalized, it gives the heading.
                mVelocity.x = mSegmentTarget.x - mRigidBody.mSceneNode.mPosition.data[0];
                mVelocity.y = mSegmentTarget.y - mRigidBody.mSceneNode.mPosition.data[1];

                float distance = mVelocity.getLength();

                if(distance < mProximityDistance)
                {
                    if(!mIsFinalTarget)
                    {
                        // Advances by a fixed fraction of the segment length; for example, a step
                        // of 0.25 on a 10-unit segment adds 2.5.
                        mSegmentPosition += mSegmentStep * mSegmentLength;

                        if(mSegmentPosition >= mSegmentLength)
                        {
                            mCurrentWaypoint += mWaypointDirection;

                            // Past the last waypoint while going forward: wrap to 0 when looping,
                            // bounce to the second-last waypoint and go backward when
                            // reverse-on-finish is set, and otherwise pin the target to the end of
                            // the current segment as the final target. A single waypoint cannot
                            // bounce, so it also becomes final.
                            if(mCurrentWaypoint >= mNumWaypoints)
                            {
                                if(mLoopPath)
                                {
                                    if(!mReverseOnFinish)
                                        mCurrentWaypoint = 0;
                                    else
                                    {
                                        if(mNumWaypoints >= 2)
                                        {
                                            mCurrentWaypoint = mNumWaypoints-2;
                                            mWaypointDirection = -1;
                                        }
                                        else
                                        {
                                            mSegmentPosition = mSegmentLength;
                                            mIsFinalTarget = true;
                                        }
                                    }
                                }
                                else { mSegmentPosition = mSegmentLength; mIsFinalTarget = true; }
                            }

                            // Mirror case for walking backward past index 0: wrap to the last
                            // waypoint, bounce to index 1, or become final.
                            if(mCurrentWaypoint < 0)
                            {
                                if(mLoopPath)
                                {
                                    if(!mReverseOnFinish)
                                        mCurrentWaypoint = mNumWaypoints-1;
                                    else
                                    {
                                        if(mNumWaypoints >= 2)
                                        {
                                            mCurrentWaypoint = 1;
                                            mWaypointDirection = 1;
                                        }
                                        else
                                        {
                                            mSegmentPosition = mSegmentLength;
                                            mIsFinalTarget = true;
                                        }
                                    }
                                }
                                else { mSegmentPosition = mSegmentLength; mIsFinalTarget = true; }
                            }


                            // The new segment starts at the waypoint just reached rather than at
                            // the body's position, so the target follows the waypoint polyline.
                            if(!mIsFinalTarget)
                            {
                                mSegmentStart = mSegmentEnd;
                                mSegmentEnd = mWaypoints[mCurrentWaypoint];

                                mSegmentDirection.x = mSegmentEnd.x - mSegmentStart.x;
                                mSegmentDirection.y = mSegmentEnd.y - mSegmentStart.y;

                                mSegmentLength = mSegmentDirection.getLength();

                                mSegmentDirection.normalize();

                                mSegmentPosition = 0;
                            }
                            else
                            {
                                mSegmentPosition = mSegmentLength;
                                mIsFinalTarget = true;
                            }
                        }

                        // Target point = segment start + unit direction × position; for a final
                        // target this is the last waypoint itself.
                        mSegmentTarget.x = mSegmentStart.x + mSegmentDirection.x * mSegmentPosition;
                        mSegmentTarget.y = mSegmentStart.y + mSegmentDirection.y * mSegmentPosition;
                    }
                    else
                    {
                        // This is tested only inside the proximity radius, so the distance that
                        // actually finishes the path is the smaller of the reach and proximity
                        // distances.
                        if(distance < mReachDistance)
                        {
                            setFinished();
                            return;
                        }
                    }

                    // Recomputed because the target may just have moved; otherwise the body would
                    // head for the old target for one more frame.
                    mVelocity.x = mSegmentTarget.x - mRigidBody.mSceneNode.mPosition.data[0];
                    mVelocity.y = mSegmentTarget.y - mRigidBody.mSceneNode.mPosition.data[1];
                }

                // Only the direction of the offset is kept, so the body moves at mDesiredSpeed
                // whether the target is near or far.
                mVelocity.normalize();
                mVelocity.multiplyBy(mDesiredSpeed);
                mRigidBody.setVelocity(mVelocity.x, mVelocity.y);

                if(mRotatedWithVelocity)
                {
                    // atan2 with its arguments swapped measures the heading from the +y axis
                    // toward +x: velocity (1,0) gives 90°, (0,-1) gives 180° and (-1,0) gives
                    // -90°, which the loop turns into 270°. The factor 57.2957795 converts radians
                    // to degrees.
                    float desiredAngle = (float)Math.atan2(mVelocity.x, mVelocity.y) * 57.2957795f;

					while(desiredAngle < 0)
                        desiredAngle += 360;

                    mRigidBody.mSceneNode.mRotation.data[2] = desiredAngle;
                }
            }
        }
        catch(Exception e) { }
    }
}
