/*
 * Base for a screen-like panel shown inside a container by SubViewManager: the constructor
 * inflates the given layout, subclasses supply the four callbacks, and the manager injects its
 * SubViewController when the view is pushed, so getSubViewController returns null before that.
 */
package se.braravo.android.utils.subview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class SubView {
    private SubViewController mSubViewController;
    private Activity          mActivity;
    private ViewGroup         mViewGroup;

    public SubView (Activity activity, int xmlLayoutId) {
        mActivity           = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // manager adds the view with match-parent parameters instead.
        mViewGroup          = (ViewGroup) inflater.inflate(xmlLayoutId, null);
    }

    public    abstract void prepareLayout();
    public    abstract boolean handleBackPressed();
    public    abstract void onActivated();
    public    abstract void onDeactivating();

    public Activity getActivity() {
        return mActivity;
    }

    public SubViewController getSubViewController() {
        return mSubViewController;
    }

    public void injectSubViewController(SubViewController controller) {
        mSubViewController = controller;
    }

    public ViewGroup getView() {
        return mViewGroup;
    }

    public final void loadLayout() {
        prepareLayout();
    }
}
