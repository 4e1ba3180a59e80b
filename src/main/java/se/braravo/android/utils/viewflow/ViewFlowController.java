/*
 * Lets a flow step advance to the next step or close the flow.
 */
package se.braravo.android.utils.viewflow;

public interface ViewFlowController {
    void onActivateNextStep  ();
    void onCloseFlow         ();
}
