/*
 * Base for one screen in a ViewFlowManager sequence: it inflates its layout, exposes the view and
 * activity, and declares the hooks the manager calls when the step is entered or left.
 */
package se.braravo.android.utils.viewflow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewFlowStep {
    private Activity            mActivity;
    private ViewGroup           mViewGroup;
    private ViewFlowController mFlowController;

    public ViewFlowStep(Activity activity, int xmlLayoutId) {
        mActivity           = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewGroup          = (ViewGroup) inflater.inflate(xmlLayoutId, null);

        // Called from the constructor, so a subclass's prepareLayout runs before that subclass's
        // own field initializers and constructor body; it should rely only on getView and
        // getActivity.
        prepareLayout();
    }

    public    abstract void prepareLayout();
    public    abstract boolean handleBackPressed();

    public    abstract void loadBackground();
    public    abstract void unloadBackground();

    public    abstract void onActivated();
    public    abstract void setupStepData();
    public    abstract void recordStepData();

    public Activity getActivity() {
        return mActivity;
    }

    public ViewFlowController getFlowController() {
        return mFlowController;
    }

    /**
     * Set by ViewFlowManager.addStep; getFlowController returns null before that.
     */
    public void injectFlowController(ViewFlowController controller) {
        mFlowController = controller;
    }

    public ViewGroup getView() {
        return mViewGroup;
    }
}
