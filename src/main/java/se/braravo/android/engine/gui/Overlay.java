/*
 * Keeps a stack of panels with the front panel at the head of the list, also held in mFront, and
 * hands panel changes to the animator. Each change deactivates the old front before it activates
 * the new one. update must be called every frame to advance a running animation. layout gives the
 * animator the overlay width as its slide distance.
 */
package se.braravo.android.engine.gui;

import java.util.LinkedList;

public class Overlay extends GUIControl {

    private LinkedList<GUIPanel> mStack = new LinkedList<GUIPanel>();
    private GUIPanel mFront = null;
    private PanelAnimator2 mPanelAnimator = new PanelAnimator2( 1080.0f, 0.25 );

    public Overlay() {
        super(null);
    }

    public void clearStack() {
        mFront = null;
        mStack.clear();
    }

    public GUIPanel getCurrentPanel() {
        return mFront;
    }

    public int getNumStackedPanels() { return mStack.size(); }

    @Override
    public void layout() {
        mPanelAnimator.setAnimateDistance( getWidth() );
    }

    public void popPanel() {
        // The last remaining panel is never popped, so a lone root panel stays in front.
        if( mStack.size() > 1 ) {
            GUIPanel current = mStack.removeFirst();
            mFront = mStack.getFirst();
            mPanelAnimator.animateRight( mFront, current );
            if( current != null ) {
                current.onDeactivating();
            }
            if( mFront != null ) {
                mFront.onActivating();
            }
        }
    }

    public void pushPanel( GUIPanel panel ) { pushPanel(panel, false); }

    /**
     * The new panel goes to the head of the list, so it becomes the one that popPanel removes
     * first.
     */
    public void pushPanel( GUIPanel panel, boolean keepPreviousOnTop ) {
        GUIPanel current = mFront;
        mStack.addFirst( panel );
        mFront = panel;
        // Without keepPreviousOnTop, the old and new panels are handed to the animator. With it,
        // the switch happens at once by visibility alone.
        if( !keepPreviousOnTop ) {
            mPanelAnimator.animateLeft( current, mFront );
        } else {
            if( mFront != null ) {
                mFront.setVisible(true);
            }
            if( current != null ) {
                current.setVisible(false);
            }
        }
        if( current != null ) {
            current.onDeactivating();
        }
        if( mFront != null ) {
            mFront.onActivating();
        }
    }

    public void setVisiblePanel( GUIPanel panel ) {
        // Drops the whole history and shows the panel at x 0 without animation, and does not call
        // onDeactivating on the previous front.
        mStack.clear();
        mStack.addFirst( panel );
        mFront = panel;
        if( mFront != null ) {
            mFront.onActivating();
            mFront.setX( 0.0f );
            mFront.setVisible( true );
        }
    }

    public void update( double deltaTime ) {
        if( mPanelAnimator.isAnimating() ) {
            mPanelAnimator.update(deltaTime);
        }
    }
}
