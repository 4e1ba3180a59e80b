/*
 * Resolves one pair of colliders per physics step and turns their contacts into callbacks,
 * velocity changes and position changes. reset binds the pair, precomputes inverse masses and
 * combined friction, and clears the detection flag. updateContacts then refills the contact list
 * through the IntersectionManager or a sensor test and fires enter, stay or exit callbacks. The RB
 * resolution methods pass solid contacts to both bodies. applyImpulses and
 * applyPositionalCorrection then change velocities and positions. Workers are chained through
 * mNextWorker, and one pair's state, including mCollisionPreviouslyDetected, persists across steps
 * until the next reset.
 */
package se.braravo.android.engine.physics;

import se.braravo.android.core.math.MathUtils;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.scene.SceneNodeBehavior;

/**
 * Holds per-pair state that is reused between steps, so one instance can serve a new pair after
 * reset is called.
 */
public class CollisionWorker {

    /**
     * Next worker in a singly linked chain; the constructor sets it.
     */
    public CollisionWorker mNextWorker = null;
    public Collider mColliderA = null;
    public Collider mColliderB = null;

    public RigidBody mBodyA = null;
    public RigidBody mBodyB = null;

    /**
     * Scratch vectors reused for each contact, so impulse work creates no new vectors per call.
     */
    public Vector3f mRelativeVelocity = new Vector3f();
    public ContactList mContactList = new ContactList(5);

    /**
     * Sum of the two inverse masses; a body with mass 0 or less, or no body, counts as 0. For
     * masses 2 and 0 this is 0.5 + 0 = 0.5. A total of 0 disables impulses, correction and contact
     * assignment.
     */
    public float mTotalInverseMass = 0.0f;
    public float mInverseMassA = 0.0f;
    public float mInverseMassB = 0.0f;

    public Vector3f mImpulse = new Vector3f();
    public Vector3f mNormalizedTangent = new Vector3f();
    public Vector3f mModifiedTangent = new Vector3f();
    /**
     * Friction value from the last contact handled, before any per-body cap.
     */
    public float mPotentialFriction;

    /**
     * Scratch value for the friction that one body actually receives after its cap.
     */
    private float mAppliedFriction;
    /**
     * Combined friction coefficients, computed in reset from both colliders.
     */
    private float mStaticFriction;
    private float mDynamicFriction;

    /**
     * True from an enter callback until the matching exit callback, which is how enter, stay and
     * exit are told apart.
     */
    public boolean mCollisionPreviouslyDetected = false;

    /**
     * When set, impulses, correction and contact assignment are skipped, and only sensor callbacks
     * fire.
     */
    private boolean mSensingOnly = false;
    /**
     * Makes sensor callbacks reach both colliders even when neither is a sensor.
     */
    private boolean mForcedSensing = false;

    /**
     * mCorrection holds one contact's push; the other two keep the largest positive and most
     * negative value per axis.
     */
    private Vector3f mCorrection = new Vector3f();
    private Vector3f mCorrectionPositive = new Vector3f();
    private Vector3f mCorrectionNegative = new Vector3f();

    /**
     * Links this worker in front of the given one, which may be null to end the chain.
     */
    public CollisionWorker(CollisionWorker nextCollisionWorker) {
        this.mNextWorker = nextCollisionWorker;
    }

    /**
     * Returns how many contacts received a normal impulse. It returns 0 when the list is empty,
     * already marked handled or neither body can move, and sensing contacts never count.
     */
    public int applyImpulses() {

        // The same guard appears in every resolution method, so marking the list handled stops all
        // of them for this pair.
        if (mContactList.mNumContacts > 0 && mTotalInverseMass > 0.0f && !mContactList.mHandled) {

            // Apply for all contacts.
            int handledOfPair = 0;

            for (int iContact = 0; iContact < mContactList.mNumContacts; iContact++) {

                // Only apply for contacts that were not reading only for sensors.
                if (!mSensingOnly && !mContactList.mContacts[iContact].mSensorReadingOnly) {

                    // Calculate relative velocity.
                    mRelativeVelocity.clear();

                    // Builds vB minus vA; a negative projection on mNormalFromA means the bodies
                    // approach along the contact normal.
                    if (mBodyB != null)
                        mBodyB.addVelocityToVectorRecursive(mRelativeVelocity, 0);

                    if (mBodyA != null)
                        mBodyA.subtractVelocityFromVectorRecursive(mRelativeVelocity, 0);

                    float vDotN = mRelativeVelocity.dotProduct(mContactList.mContacts[iContact].mNormalFromA);

                    // Are the two objects moving towards each other?
                    if (vDotN < 0.0f) {

                        // Add this to the contact that was applied to.
                        handledOfPair++;

                        // Uses the lower bounciness of the two colliders as restitution.
                        float e = Math.min(mColliderA.mBounciness, mColliderB.mBounciness);
                        // Normal impulse magnitude. For example, with vDotN = -2, e = 0.5 and
                        // total inverse mass 1.5, j = -(1.5)(-2)/1.5 = 2. Because vDotN < 0 here,
                        // j is positive whenever e > -1.
                        float j = -(1.0f + e) * vDotN / mTotalInverseMass;

                        // Set the impulse along the normal.
                        mImpulse.setScaled(mContactList.mContacts[iContact].mNormalFromA, j);

                        // Apply positive impulse to A.
                        if (mBodyA != null && !mBodyA.mIsKinematic && mBodyA.mIsPhysicsEnabled)
                            mBodyA.mVelocity.subtractScaled(mImpulse, mInverseMassA);

                        // Apply negative impulse to B.
                        if (mBodyB != null && !mBodyB.mIsKinematic && mBodyB.mIsPhysicsEnabled)
                            mBodyB.mVelocity.addScaled(mImpulse, mInverseMassB);

                        // Apply friction.
                        mNormalizedTangent.set(mRelativeVelocity);
                        // Removes the normal part of the relative velocity, leaving the sliding
                        // direction, which is then made unit length.
                        mNormalizedTangent.subtractScaled(
                                mContactList.mContacts[iContact].mNormalFromA,
                                mRelativeVelocity.dotProduct(mContactList.mContacts[iContact].mNormalFromA)
                        );
                        mNormalizedTangent.normalize();

                        // Friction impulse that would stop sliding entirely, sized by the total
                        // inverse mass in the same way as j.
                        float vDotT = mRelativeVelocity.dotProduct(mNormalizedTangent);
                        float f = -vDotT / mTotalInverseMass;

                        // Near-zero tangential motion skips friction, so no direction is applied
                        // for negligible slip.
                        if (!MathUtils.approximatelyEquals(f, 0.0f, 0.0001f)) {

                            // Coulomb-style choice: if |f| is below j·static, the full stopping
                            // impulse f is used; otherwise -j·dynamic is used. With j = 2 and
                            // static 0.5 the bound is 1, so f = -0.6 is kept, while f = -1.5
                            // becomes -2·dynamic.
                            float fRepMax = j * mStaticFriction;
                            mPotentialFriction = Math.abs(f) < fRepMax ? f : -j * mDynamicFriction;

                            // RigidBody A.
                            if (mBodyA != null && !mBodyA.mIsKinematic && mBodyA.mIsPhysicsEnabled && mBodyA.mApplyFriction) {

                                mAppliedFriction = mPotentialFriction;

                                // Clamps the magnitude to the body's cap and keeps the sign. For
                                // example, a cap of 0.3 turns -0.5 into -0.3.
                                if (Math.abs(mAppliedFriction) > mBodyA.mFrictionCap && mBodyA.mCapFriction)
                                    mAppliedFriction = (mPotentialFriction < 0.0f ? -mBodyA.mFrictionCap : mBodyA.mFrictionCap);

                                // Scales the tangent per axis by the body's multiplier, which can
                                // weaken or block friction on chosen axes.
                                mModifiedTangent.set(mNormalizedTangent);
                                mModifiedTangent.componentWiseMultiplication(mBodyA.mFrictionMultiplier);

                                // A is subtracted and B is added, so the two bodies get friction
                                // in opposite directions, as with the normal impulse.
                                mBodyA.mVelocity.subtractScaled(mModifiedTangent, mInverseMassA * mAppliedFriction);
                            }

                            // RigidBody B.
                            if (mBodyB != null && !mBodyB.mIsKinematic && mBodyB.mIsPhysicsEnabled && mBodyB.mApplyFriction) {

                                mAppliedFriction = mPotentialFriction;

                                if (Math.abs(mAppliedFriction) > mBodyB.mFrictionCap && mBodyB.mCapFriction)
                                    mAppliedFriction = (mPotentialFriction < 0.0f ? -mBodyB.mFrictionCap : mBodyB.mFrictionCap);

                                mModifiedTangent.set(mNormalizedTangent);
                                mModifiedTangent.componentWiseMultiplication(mBodyB.mFrictionMultiplier);

                                mBodyB.mVelocity.addScaled(mModifiedTangent, mInverseMassB * mAppliedFriction);

                            }
                        }
                    }
                }
            }

            // Counts only contacts where the bodies were approaching, so separating contacts
            // return 0 even when present.
            return handledOfPair;

        } else {
            return 0; // No contacts.
        }
    }

    /**
     * Pushes overlapping bodies apart along the contact normals. Per axis, only the largest
     * positive push and the most negative push are kept, so several contacts along the same axis
     * do not add up. The two extremes are then summed into one correction vector.
     */
    public void applyPositionalCorrection() {

        if (mContactList.mNumContacts > 0 && mTotalInverseMass > 0.0f && !mContactList.mHandled) {

            // Reset the largest corrections found per direction.
            mCorrectionPositive.clear();
            mCorrectionNegative.clear();

            int handledCount = 0;

            for (int iContact = 0; iContact < mContactList.mNumContacts; iContact++) {

                // Find a correction for any contact that is not reading only for sensors.
                if (!mSensingOnly && !mContactList.mContacts[iContact].mSensorReadingOnly) {

                    handledCount++;
                    // Ignores 0.01 of penetration and corrects 80% of the rest. For example,
                    // penetration 0.05 gives 0.04, and with total inverse mass 2 the magnitude is
                    // 0.04 / 2 × 0.8 = 0.016.
                    float penetration = Math.max(mContactList.mContacts[iContact].mPenetration - 0.01f, 0.0f);
                    float magnitude = penetration / mTotalInverseMass * 0.8f;

                    mCorrection.setScaled(mContactList.mContacts[iContact].mNormalFromA, magnitude);

                    // A zero component falls into the negative branch, where min with the zero
                    // start leaves it unchanged.
                    if (mCorrection.data[0] > 0.0f)
                        mCorrectionPositive.data[0] = Math.max(mCorrection.data[0], mCorrectionPositive.data[0]);
                    else
                        mCorrectionNegative.data[0] = Math.min(mCorrection.data[0], mCorrectionNegative.data[0]);

                    if (mCorrection.data[1] > 0.0f)
                        mCorrectionPositive.data[1] = Math.max(mCorrection.data[1], mCorrectionPositive.data[1]);
                    else
                        mCorrectionNegative.data[1] = Math.min(mCorrection.data[1], mCorrectionNegative.data[1]);

                    if (mCorrection.data[2] > 0.0f)
                        mCorrectionPositive.data[2] = Math.max(mCorrection.data[2], mCorrectionPositive.data[2]);
                    else
                        mCorrectionNegative.data[2] = Math.min(mCorrection.data[2], mCorrectionNegative.data[2]);
                }
            }

            // Correct position.
            if (handledCount > 0) {

                // Sums opposite extremes, so pushes from opposite sides of an axis cancel out.
                mCorrectionPositive.add(mCorrectionNegative);
                float correctionMagnitude = mCorrectionPositive.getLength();

                // Subtract correction from A.
                if (mBodyA != null && !mBodyA.mIsKinematic && mBodyA.mIsPhysicsEnabled) {

                    // A moves against the correction, scaled by its own inverse mass, so lighter
                    // bodies move farther.
                    mBodyA.mPosition.subtractScaled(mCorrectionPositive, mInverseMassA);

                    if (correctionMagnitude > 0.0f) {

                        // Add a very relaxed floor check. We might want to pull the RigidBody up from the floor.
                        boolean grounded = false;

                        // A moves along the negated correction, so a y ratio below -0.70711 means
                        // A is pushed up within 45 degrees of vertical. It counts as grounded only
                        // if its upward speed is below the allowance.
                        if (mCorrectionPositive.data[1] / correctionMagnitude < -0.70711 &&
                                mBodyA.mVelocity.data[1] < PhysicsParameters.GROUNDING_UPWARDS_ALLOWANCE)
                            grounded = true;

                        mBodyA.setGroundedIfTrue(grounded);

                        // Check if we should stick to the other body.
                        if (mColliderB.mStickySurface && grounded) {

                            // A sticks to B only when grounded on a collider marked sticky,
                            // replacing any body it was stuck to before.
                            if (mBodyA.mStuckToBody != mBodyB)
                                mBodyA.mStuckToBody = mBodyB; // Only stick to one object at the time.
                        }
                    }
                }

                // Add correction to B.
                if (mBodyB != null && !mBodyB.mIsKinematic && mBodyB.mIsPhysicsEnabled) {

                    // B moves with the correction, so its floor test needs a positive y ratio,
                    // which mirrors A's test.
                    mBodyB.mPosition.addScaled(mCorrectionPositive, mInverseMassB);

                    if (correctionMagnitude > 0.0f) {

                        // Add a very relaxed floor check. We might want to pull the RigidBody up from the floor.
                        boolean grounded = false;

                        if (mCorrectionPositive.data[1] / correctionMagnitude > 0.70711 &&
                                mBodyB.mVelocity.data[1] < PhysicsParameters.GROUNDING_UPWARDS_ALLOWANCE)
                            grounded = true;

                        mBodyB.setGroundedIfTrue(grounded);

                        // Check if we should stick to the other body.
                        if (mColliderA.mStickySurface && grounded) {

                            if (mBodyB.mStuckToBody != mBodyA)
                                mBodyB.mStuckToBody = mBodyA; // Only stick to one object at the time.
                        }
                    }
                }
            }
        }
    }

    /**
     * Always reports overlap, so every pair that passes the filter reaches the narrow-phase test
     * unless a subclass overrides this.
     */
    public boolean broadPhaseOverlapTest(Collider colliderA, Collider colliderB) {
        return true;
    }

    /**
     * Fires exit callbacks for a pair whose list is empty but was in contact before, then clears
     * the flag so each exit fires once.
     */
    public void executeExitCallbacks() {

        if (mContactList.mNumContacts == 0 && mCollisionPreviouslyDetected) {

            if (!mSensingOnly) {

                if (mColliderA.mSceneNode.mBehavior != null)
                    mColliderA.mSceneNode.mBehavior.onCollisionExit(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null)
                    mColliderB.mSceneNode.mBehavior.onCollisionExit(mColliderA.mSceneNode, mColliderB);

            } else {

                // Sensor exits reach only the sensor side, unless sensing was forced.
                if (mColliderA.mSceneNode.mBehavior != null && (mForcedSensing || mColliderA.mIsSensor))
                    mColliderA.mSceneNode.mBehavior.onSensorExit(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null && (mForcedSensing || mColliderB.mIsSensor))
                    mColliderB.mSceneNode.mBehavior.onSensorExit(mColliderA.mSceneNode, mColliderB);
            }

            mCollisionPreviouslyDetected = false;
        }
    }

    /**
     * Reflects the list as filled by the last updateContacts, including sensor-only contacts.
     */
    public boolean hasContacts() {
        return mContactList.mNumContacts > 0;
    }

    /**
     * Gives each solid contact to both bodies, so a body can gather contacts from every pair it
     * belongs to.
     */
    public void prepareRBResolutionData() {

        if (mContactList.mNumContacts > 0 && mTotalInverseMass > 0.0f && !mContactList.mHandled) {

            for (int i = 0; i < mContactList.mNumContacts; i++) {

                if (!mSensingOnly && !mContactList.mContacts[i].mSensorReadingOnly) {

                    if (mBodyA != null)
                        mBodyA.assignContact(mContactList.mContacts[i]);

                    if (mBodyB != null)
                        mBodyB.assignContact(mContactList.mContacts[i]);
                }
            }
        }
    }

    /**
     * Binds a new pair; a and b must be non-null because their flags are read here. Mass 4 gives
     * an inverse mass of 0.25, and mass 0 or less stays 0, which makes that body immovable in
     * resolution.
     */
    public void reset(Collider a, Collider b, RigidBody rbA, RigidBody rbB, boolean forceSensor) {

        mColliderA = a;
        mColliderB = b;
        mBodyA = rbA;
        mBodyB = rbB;

        mInverseMassA = 0.0f;
        mInverseMassB = 0.0f;

        if (mBodyA != null)
            mInverseMassA = mBodyA.mMass;

        if (mBodyB != null)
            mInverseMassB = mBodyB.mMass;

        if (mInverseMassA > 0.0f)
            mInverseMassA = 1.0f / mInverseMassA;

        if (mInverseMassB > 0.0f)
            mInverseMassB = 1.0f / mInverseMassB;

        mTotalInverseMass = mInverseMassA + mInverseMassB;
        // Clearing this makes the first contact of a rebound pair fire enter, not stay.
        mCollisionPreviouslyDetected = false;

        mForcedSensing = forceSensor;
        mSensingOnly = a.mIsSensor || b.mIsSensor || mForcedSensing;

        // Combines coefficients as sqrt(a² + b²). For example, 0.3 and 0.4 give 0.5, so the result
        // is at least the larger of the two.
        mStaticFriction = (float) Math.sqrt(a.mStaticFriction * a.mStaticFriction + b.mStaticFriction * b.mStaticFriction);
        mDynamicFriction = (float) Math.sqrt(a.mDynamicFriction * a.mDynamicFriction + b.mDynamicFriction * b.mDynamicFriction);
    }

    /**
     * Clears the counter that updateContacts increments on each call.
     */
    public void resetCollisionIterations() {
        mContactList.mCollisionIterations = 0;
    }

    /**
     * Calls resetContacts on both bodies once for each solid contact, under the same guard as the
     * other resolution methods.
     */
    public void resetRBResolutionData() {

        if (mContactList.mNumContacts > 0 && mTotalInverseMass > 0.0f && !mContactList.mHandled) {

            for (int i = 0; i < mContactList.mNumContacts; i++) {

                if (!mSensingOnly && !mContactList.mContacts[i].mSensorReadingOnly) {

                    if (mBodyA != null)
                        mBodyA.resetContacts();

                    if (mBodyB != null)
                        mBodyB.resetContacts();
                }
            }
        }
    }

    /**
     * Asks both bodies to choose a contact normal, once for each solid contact.
     */
    public void selectRBResolutionData() {

        if (mContactList.mNumContacts > 0 && mTotalInverseMass > 0.0f && !mContactList.mHandled) {

            for (int i = 0; i < mContactList.mNumContacts; i++) {

                if (!mSensingOnly && !mContactList.mContacts[i].mSensorReadingOnly) {

                    if (mBodyA != null)
                        mBodyA.selectContactNormal();

                    if (mBodyB != null)
                        mBodyB.selectContactNormal();
                }
            }
        }
    }

    /**
     * The list is emptied before filtering, so a filtered-out pair returns with no contacts and
     * fires no callbacks, not even exit.
     */
    public void updateContacts(IntersectionManager intersectionManager) {

        // Reset and iterate.
        mContactList.reset();
        mContactList.mCollisionIterations++;

        // Filter out invalid workers.
        if (mColliderA == null || mColliderB == null || // Do not collide it there is no attached collider.
                mBodyA == null && mBodyB == null || // Do not collide if there are not at least one rigid body.
                (mColliderA.mIsSensor && mColliderB.mIsSensor) || // Do not collide if two sensors collide with each other.
                (mColliderA.mIsSensor && !mColliderB.mCanBeDetectedBySensor) || // Do not collide B if A is sensor and B cannot be detected.
                (mColliderB.mIsSensor && !mColliderA.mCanBeDetectedBySensor))
            return;

        // Finally, update whether this worker is sensing only or not.
        mSensingOnly = mColliderA.mIsSensor || mColliderB.mIsSensor || mForcedSensing;

        // Skip intersection tests for scene nodes that are being destroyed; callbacks still run.
        if (!mColliderA.mSceneNode.mNodeState.mDestroyed &&
                !mColliderB.mSceneNode.mNodeState.mDestroyed &&
                broadPhaseOverlapTest(mColliderA, mColliderB)) {

            // When one side is a SensorCollider, the other collider tests against it, and a hit
            // appends one contact marked sensor-only. Sensing pairs with no SensorCollider use the
            // normal intersection test.
            if (mSensingOnly) {

                if (!(mColliderA instanceof SensorCollider)) {

                    if (mColliderB instanceof SensorCollider) {

                        // Set values for collision data.
                        if (mColliderA.intersectsSensor((SensorCollider) mColliderB, mContactList))
                            mContactList.allocateNext().mSensorReadingOnly = true;

                    } else {

                        // Solve the intersection test for Polytopes and set values for collision data.
                        intersectionManager.intersectionUpdate(mColliderA, mColliderB, mContactList);
                    }

                } else if (mColliderB.intersectsSensor((SensorCollider) mColliderA, mContactList))
                    mContactList.allocateNext().mSensorReadingOnly = true;

            } else {

                // Solve the intersection test for Polytopes and set values for collision data.
                intersectionManager.intersectionUpdate(mColliderA, mColliderB, mContactList);
            }
        }

        // Execute callbacks on colliding objects.
        if (!mSensingOnly)
            executeCollisionCallbacks();
        else
            executeSensingCallbacks();
    }

    /**
     * Drives the enter, stay and exit sequence with mCollisionPreviouslyDetected. The boolean
     * argument is true for A's callback and false for B's, which tells each side its role.
     */
    private void executeCollisionCallbacks() {

        if (mContactList.mNumContacts > 0) {

            if (mCollisionPreviouslyDetected) {

                if (mColliderA.mSceneNode.mBehavior != null)
                    mColliderA.mSceneNode.mBehavior.onCollisionStay(mContactList, mColliderB.mSceneNode, true, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null)
                    mColliderB.mSceneNode.mBehavior.onCollisionStay(mContactList, mColliderA.mSceneNode, false, mColliderB);

            } else {

                mCollisionPreviouslyDetected = true;

                if (mColliderA.mSceneNode.mBehavior != null)
                    mColliderA.mSceneNode.mBehavior.onCollisionEnter(mContactList, mColliderB.mSceneNode, true, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null)
                    mColliderB.mSceneNode.mBehavior.onCollisionEnter(mContactList, mColliderA.mSceneNode, false, mColliderB);
            }

        } else {

            if (mCollisionPreviouslyDetected) {

                // Exit callbacks.
                if (mColliderA.mSceneNode.mBehavior != null)
                    mColliderA.mSceneNode.mBehavior.onCollisionExit(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null)
                    mColliderB.mSceneNode.mBehavior.onCollisionExit(mColliderA.mSceneNode, mColliderB);

                mCollisionPreviouslyDetected = false;
            }
        }
    }

    /**
     * Same sequence as the collision callbacks, but each call goes only to a collider that is a
     * sensor, or to both when sensing is forced.
     */
    private void executeSensingCallbacks() {

        if (mContactList.mNumContacts > 0) {

            if (mCollisionPreviouslyDetected) {

                if (mColliderA.mSceneNode.mBehavior != null && (mForcedSensing || mColliderA.mIsSensor))
                    mColliderA.mSceneNode.mBehavior.onSensorStay(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null && (mForcedSensing || mColliderB.mIsSensor))
                    mColliderB.mSceneNode.mBehavior.onSensorStay(mColliderA.mSceneNode, mColliderB);

            } else {

                mCollisionPreviouslyDetected = true;

                if (mColliderA.mSceneNode.mBehavior != null && (mForcedSensing || mColliderA.mIsSensor))
                    mColliderA.mSceneNode.mBehavior.onSensorEnter(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null && (mForcedSensing || mColliderB.mIsSensor))
                    mColliderB.mSceneNode.mBehavior.onSensorEnter(mColliderA.mSceneNode, mColliderB);
            }

        } else {

            if (mCollisionPreviouslyDetected) {

                // Exit callbacks.
                if (mColliderA.mSceneNode.mBehavior != null && (mForcedSensing || mColliderA.mIsSensor))
                    mColliderA.mSceneNode.mBehavior.onSensorExit(mColliderB.mSceneNode, mColliderA);

                if (mColliderB.mSceneNode.mBehavior != null && (mForcedSensing || mColliderB.mIsSensor))
                    mColliderB.mSceneNode.mBehavior.onSensorExit(mColliderA.mSceneNode, mColliderB);

                mCollisionPreviouslyDetected = false;
            }
        }
    }
}
