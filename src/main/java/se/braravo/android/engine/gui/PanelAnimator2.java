/*
 * Slides two panels side by side horizontally over a fixed distance. animateLeft or animateRight
 * records the panels, places them at their start positions and makes both visible. update is then
 * called once per frame with the elapsed time and moves one shared offset, from which both panels'
 * x positions follow: the right panel always sits one distance to the right of the left one. When
 * the offset reaches its end, the animation stops and the panel that slid away is hidden. A new
 * animate call is ignored until then.
 */
package se.braravo.android.engine.gui;

public class PanelAnimator2 {

    // Public

    public PanelAnimator2(float animationLength, double animationTime) {
        mAnimateDistance = animationLength;
        mAnimationTime = animationTime;
        // Speed is distance per unit of time; for example 480 over 0.5 gives 960, so a timeDelta
        // of 0.016 moves about 15.36.
        mSpeed = animationLength / animationTime;
    }

    public void animateLeft(GUIPanel leftPanel, GUIPanel rightPanel) {
        if (!mAnimating) {
            mAnimating = true;
            mAnimatingLeft = true;
            // mLeftPosition is the left panel's x; here it runs from 0 down to minus the distance,
            // and animateRight runs it the other way.
            mLeftPosition = 0;
            mLeftPanel = leftPanel;
            mRightPanel = rightPanel;
            mAnimationFrame = 0;
            if (mLeftPanel != null) {
                mLeftPanel.setVisible(true);
                mLeftPanel.setX(0);
            }

            if (mRightPanel != null) {
                mRightPanel.setVisible(true);
                mRightPanel.setX(mAnimateDistance);
            }
        }
    }

    public void animateRight(GUIPanel leftPanel, GUIPanel rightPanel) {
        if (!mAnimating) {
            mAnimating = true;
            mAnimatingLeft = false;
            mLeftPosition = -mAnimateDistance;
            mLeftPanel = leftPanel;
            mRightPanel = rightPanel;
            mAnimationFrame = 0;
            if (mLeftPanel != null) {
                mLeftPanel.setVisible(true);
                mLeftPanel.setX(-mAnimateDistance);
            }

            if (mRightPanel != null) {
                mRightPanel.setVisible(true);
                mRightPanel.setX(0);
            }
        }
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void setAnimateDistance(float animationLength) {
        mAnimateDistance = animationLength;
        mSpeed = animationLength / mAnimationTime;
    }

    public void update(double timeDelta) {
        if (mAnimating) {

            mPrevMovingDistance = mMovingDistance;
            mNowMovingDistance = (float)(mSpeed * timeDelta);

            // The first update steps by the current frame's distance, and the second and third
            // blend 80 percent of the previous step with 20 percent of the new one. From the
            // fourth update on, the step keeps the third update's value and timeDelta no longer
            // changes it.
            if (mAnimationFrame <= 2) {
                if (mAnimationFrame>0) {
                    mMovingDistance = mPrevMovingDistance * 0.8f + mNowMovingDistance * 0.2f;
                } else {
                    mMovingDistance = mNowMovingDistance;
                }
                ++mAnimationFrame;
            }

            if (mAnimatingLeft) {
                mLeftPosition -= mMovingDistance;
                // Clamping makes the panels land exactly on their end positions even when the last
                // step overshoots.
                if (mLeftPosition <= -mAnimateDistance) {
                    mLeftPosition = -mAnimateDistance;
                    mAnimating = false;
                    if (mLeftPanel != null) {
                        mLeftPanel.setVisible(false);
                    }
                }
            } else {
                mLeftPosition += mMovingDistance;
                if (mLeftPosition >= 0) {
                    mLeftPosition = 0;
                    mAnimating = false;
                    if (mRightPanel != null) {
                        mRightPanel.setVisible(false);
                    }

                }
            }

            if (mLeftPanel != null) {
                mLeftPanel.setX(mLeftPosition);
            }

            if (mRightPanel != null) {
                mRightPanel.setX(mLeftPosition + mAnimateDistance);
            }
        }
    }

    // Private

    private boolean mAnimating = false;
    private boolean mAnimatingLeft;
    private double mAnimationTime;
    private float mAnimateDistance;
    private double mSpeed;
    private float mLeftPosition;

    private GUIPanel mLeftPanel;
    private GUIPanel mRightPanel;
    private float mMovingDistance;
    private float mNowMovingDistance;
    private float mPrevMovingDistance;
    private int mAnimationFrame;
}
