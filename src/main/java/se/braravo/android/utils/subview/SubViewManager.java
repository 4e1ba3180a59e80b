/*
 * Keeps a stack of SubViews and shows only the top one in a RelativeLayout container. Pushing
 * deactivates and detaches the current top before attaching the new one; popping does the reverse
 * and reattaches the view beneath. Back presses go first to the top view, which may consume them,
 * and otherwise pop it.
 */
package se.braravo.android.utils.subview;

import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SubViewManager {
    /**
     * Stack order: the last element is the visible, active view.
     */
    private ArrayList<SubView> mSubViews = new ArrayList<>();
    private RelativeLayout     mSubViewContainer;
    private SubViewController  mSubViewController;


    public SubViewManager(RelativeLayout container, SubViewController controller) {
        mSubViewContainer = container;
        mSubViewController  = controller;
    }

    public boolean handleBackPressed() {
        if(mSubViews != null && mSubViews.size() > 0) {
            // A view that declines the press is popped; with a single view on the stack this
            // empties the container and returns false, so the caller can handle back itself.
            if(mSubViews.get(mSubViews.size() - 1).handleBackPressed() == false)
                return popSubView();
            return true;
        }
        return false;
    }

    public boolean popSubView() {
        if (mSubViews != null) {
            if (mSubViews.size() > 0) {
                SubView presentSubView = mSubViews.get(mSubViews.size() - 1);
                mSubViews.remove(mSubViews.size() - 1);

                presentSubView.onDeactivating();
                mSubViewContainer.removeAllViews();
            }
            // Runs after the removal, so it checks the view that was beneath; an empty stack
            // returns false.
            if (mSubViews.size() > 0) {
                SubView presentSubView = mSubViews.get(mSubViews.size() - 1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mSubViewContainer.addView(presentSubView.getView(), params);
                presentSubView.onActivated();

                return true;
            }
        }
        return false;
    }

    public void pushSubView(SubView newSubView) {
        if(mSubViews != null && newSubView != null) {
            if(mSubViews.size() > 0) {
                SubView presentSubView = mSubViews.get(mSubViews.size() - 1);
                presentSubView.onDeactivating();
                mSubViewContainer.removeAllViews();
            }
            // Injected before onActivated so the new view can already reach the controller there.
            newSubView.injectSubViewController(mSubViewController);
            mSubViews.add(newSubView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mSubViewContainer.addView(newSubView.getView(), params);
            newSubView.onActivated();
        }
    }
}
