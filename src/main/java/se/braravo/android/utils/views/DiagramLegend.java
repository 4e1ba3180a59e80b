/*
 * Custom view that draws a legend: one colored square per entry followed by its label, laid out in
 * a row. Text size and bold style may come from XML attributes. The legend starts with two
 * placeholder "N/A" entries that callers relabel with updatedSeries or drop with clear before
 * adding their own with addSeries. None of these mutators calls invalidate, so a redraw has to be
 * requested separately.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import se.braravo.android.utils.StringTools;

public class DiagramLegend extends View {
    private ArrayList<Fraction> mFractions      = new ArrayList<>();
    /**
     * Never changed in this class, so entries are always laid out left to right.
     */
    private boolean             mExtendsRight   = true;
    /**
     * Default in pixels when no textSize attribute is given.
     */
    private float               mTextSize       = 30;
    private Typeface            mTypeface       = Typeface.DEFAULT;
    private Rect                mTextBounds     = new Rect();
    private RectF               mBoxRect        = new RectF();

    public class Fraction {
        public String       text;
        public int          backgroundColor;
        public int          textColor;
        public Paint        backgroundPaint     = new Paint();
        public Paint        textPaint           = new Paint();

        public Fraction(String text, int backgroundColor, int textColor) {
            this.text                   = text;
            this.backgroundColor        = backgroundColor;
            this.textColor              = textColor;
            this.backgroundPaint.setColor(this.backgroundColor);
            this.textPaint      .setColor(this.textColor);
        }
    }

    public DiagramLegend(Context context) {
        super(context);
        initialize();
    }

    public DiagramLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        processAttributes(context, attrs);
        initialize();
    }

    public DiagramLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        processAttributes(context, attrs);
        initialize();
    }

    /**
     * Reads attributes by raw name, matching any namespace; a textSize value goes through
     * StringTools.dipToPixels, and any textStyle containing "bold" switches to the default bold
     * typeface.
     */
    private void processAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i).equals("textSize")) {
                    mTextSize = StringTools.dipToPixels(context, attrs.getAttributeValue(i));
                } else if (attrs.getAttributeName(i).equals("textStyle")) {
                    if (attrs.getAttributeValue(i).contains("bold"))
                        mTypeface = Typeface.DEFAULT_BOLD;
                }
            }
        }
    }

    private void initialize() {
        mFractions.add(new Fraction("N/A", Color.rgb(  0, 255, 128), Color.rgb(255, 255, 255)));
        mFractions.add(new Fraction("N/A", Color.rgb(  0, 128, 255), Color.rgb(255, 255, 255)));
    }

    public void addSeries(String displayText, int backgroundColor, int textColor) {
        mFractions.add(new Fraction(displayText, backgroundColor, textColor));
    }

    public void clear() {
        mFractions.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width    = canvas.getWidth ();
        int height   = canvas.getHeight();

        // Squares are half the smaller view dimension, with a quarter of it as padding; for a 400
        // by 40 view that is a 20-pixel square inset 10 pixels, so the row fills the height
        // exactly.
        float blockSize = Math.min(width, height) * 0.5f;
        float padding   = Math.min(width, height) * 0.25f;

        int left = 0;
        int top  = 0;

        for(int i = 0 ; i < mFractions.size() ; i++) {
            Fraction fraction       = mFractions.get(i);
            mBoxRect.set(left + padding, top + padding, left + padding + blockSize, top + padding + blockSize);
            canvas.drawRect(mBoxRect, fraction.backgroundPaint);

            fraction.textPaint.setTextSize (mTextSize);
            fraction.textPaint.setTypeface (mTypeface);
            fraction.textPaint.getTextBounds(fraction.text, 0, fraction.text.length(), mTextBounds);
            float textX = mBoxRect.right + padding;
            // Subtracting the bounds' exact center puts the text's vertical middle on the square's
            // middle line.
            float textY = mBoxRect.centerY() - mTextBounds.exactCenterY();
            canvas.drawText(fraction.text, textX, textY, fraction.textPaint);

            // The next entry starts after square, padding, label width and padding: with the
            // square ending at 30, padding 10 and a label 50 wide, left becomes 100, so the next
            // square spans 110 to 130.
            if(mExtendsRight)
                left = (int) mBoxRect.right + (int) padding + mTextBounds.width() + (int) padding;
            else
                top  = (int) mBoxRect.top + (int) padding;
        }
    }

    public void updatedSeries(int index, String displayText) {
        // Only indexes below the entry count are updated; others are ignored.
        if(index < mFractions.size()) {
            mFractions.get(index).text = displayText;
        }
    }
}
