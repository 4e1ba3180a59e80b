/*
 * Runs an ordered sequence of ViewFlowSteps in a RelativeLayout, one at a time. addStep hands each
 * step this manager as its controller; steps call onActivateNextStep or onCloseFlow, and back
 * presses return to the previous step, with the listener told of every activation.
 */
package se.braravo.android.utils.viewflow;

import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ViewFlowManager implements ViewFlowController {
    public interface Listener {
        void onStepActivated(ViewFlowStep activatedStep);
        void onCloseFlow    ();
    }

    private Listener              mListener;
    private ArrayList<ViewFlowStep> mSteps          = new ArrayList<>();
    private RelativeLayout        mFlowContainer;
    private ViewFlowStep            mPresentStep      = null;


    public ViewFlowManager(RelativeLayout container, Listener listener) {
        mFlowContainer = container;
        mListener     = listener;
    }

    /**
     * Order matters: the outgoing step records its data while its view is still attached, and the
     * incoming step sets up data and loads its background before its view is added and activated.
     */
    private void setActiveStep(ViewFlowStep stepToActivate) {
        if(mPresentStep != null) {
            mPresentStep.recordStepData();

            mFlowContainer.removeAllViews();
            mPresentStep.unloadBackground();
        }
        mPresentStep = stepToActivate;
        if(mPresentStep != null) {
            mPresentStep.setupStepData();
            mPresentStep.loadBackground();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mFlowContainer.addView(mPresentStep.getView(), params);
            mPresentStep.onActivated();
            mListener.onStepActivated(mPresentStep);
        }
    }

    public void activateStepByIndex(int stepIndex) {
        if(stepIndex >= 0 && stepIndex < mSteps.size()) {
            setActiveStep(mSteps.get(stepIndex));
        }
    }

    public void addStep(ViewFlowStep newStep) {
        newStep.injectFlowController(this);
        mSteps.add(newStep);
    }

    /**
     * Matches by identity, not equals; returns -1 when the step is not registered or is null.
     */
    public int getIndexOfStep(ViewFlowStep searchedStep) {
        for(int i = 0 ; i < mSteps.size() ; i++)
            if(mSteps.get(i) == searchedStep)
                return i;

        return -1;
    }

    /**
     * Returns true whenever a step is showing, even on the first step where a declined press
     * changes nothing.
     */
    public boolean handleBackPressed() {
        if(mPresentStep != null) {
            if(mPresentStep.handleBackPressed() == false) {
                int currentIndex = getIndexOfStep(mPresentStep);
                if(currentIndex > 0)
                    activateStepByIndex(currentIndex - 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivateNextStep() {
        // With no step shown the index is -1, so the first step is activated; on the last step the
        // next index is out of range and activateStepByIndex ignores it.
        int currentIndex = getIndexOfStep(mPresentStep);
        if(currentIndex < mSteps.size())
            activateStepByIndex(currentIndex + 1);
    }

    @Override
    public void onCloseFlow() {
        if(mListener != null) {
            mListener.onCloseFlow();
        }
    }
}
