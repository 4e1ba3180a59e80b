/*
 * Button that may own a child label and places it inside a margin box on each layout pass. The
 * setters pass text, font and visibility on to the label. The margin, centering, top-margin and
 * offset fields are used only by layout.
 */
package se.braravo.android.engine.gui;

import se.braravo.android.engine.text.TextManager;

public class GUITextButton extends GUIButton {

    private GUILabel mChildLabel = null;
    private float mMarginPercentage = 0.1f;
    private float mTopMarginPercentage = 0.0f;
    private boolean mTextCenteredVertically = true;
    private float mTextOffset = 0.0f;

    public GUITextButton( GUIDrawableSprite drawable, String text, float fontSize, float lineSpacing, float fontIndex ) {
        super(drawable);
        if( text != null ) {
            // The label exists only when text is non-null, and the methods other than layout use
            // mChildLabel without a null check.
            mChildLabel = new GUILabel( text, 1.0f, 1.0f, 1.0f ).setFontSize( fontSize );
            // The float font index is cut down to an int, so 2.7 becomes 2.
            mChildLabel.setFontIndex( (int) fontIndex );
            mChildLabel.setClickable(false);
            addChild(mChildLabel);
        }
    }

    public void hideText() { mChildLabel.setVisible(false); }

    @Override
    public void layout() {
        float margin;
        if( mChildLabel != null ) {
            float width = getWidth();
            float height = getHeight();
            margin = mMarginPercentage;
            // With width 200, height 100 and margin 0.1, the box is w = 160 and h = 80, and x = 20
            // leaves 20 units on each side.
            float w = (1.0f - margin * 2.0f) * width;
            float h = (1.0f - margin * 2.0f) * height;
            float x = (width - w) * 0.5f;
            // When not centered, y is the font size plus half the vertical slack (10 in the
            // example). Vertical centering replaces this with half the box height plus the font
            // size (40 + fontSize). Both cases add the top-margin share of h.
            float y = mChildLabel.getFontSize() + (height - h) * 0.5f;
            y += mTopMarginPercentage * h;
            if( mTextCenteredVertically ) {
                y = (h * 0.5f) + mChildLabel.getFontSize();
                y += mTopMarginPercentage * h;
            }
            // For a horizontally centered label the width is halved and x moves by that half, so x
            // marks the box middle: 20 + 80 = 100 in the example.
            if( mChildLabel.isCenteredHorizontal() ) {
                w *= 0.5f;
                x += w;
            }
            mChildLabel.setPositionAndSize(x, y + mTextOffset, w, h);
        }
    }

    public float measureTextWidth(TextManager textManager) {
        return mChildLabel.measureTextWidth(textManager);
    }


    public GUITextButton setCenteredVertically(boolean centeredVertically) {
        mTextCenteredVertically = centeredVertically;
        return this;
    }

    public void setFontIndex( int fontIndex ) {
        mChildLabel.setFontIndex( fontIndex );
    }

    public GUITextButton setFontSize(float fontSize) {
        mChildLabel.setFontSize( fontSize );
        return this;
    }

    public void setText( String text ) {
        mChildLabel.setText( text );
    }

    public void setTextOffset(float textOffset) {
        mTextOffset = textOffset;
    }

    public GUITextButton setTopMarginPercentage(float percentage) {
        mTopMarginPercentage = percentage;
        return this;
    }
    public void showText() { mChildLabel.setVisible( true ); }
}
