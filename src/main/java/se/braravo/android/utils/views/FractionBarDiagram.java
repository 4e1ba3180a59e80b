/*
 * Custom view that draws a stacked bar: each fraction gets a colored segment whose width is its
 * share of the view width, with its label centered inside. Segments are placed one after another
 * from the left edge. Like the legend, it starts with two half-width "N/A" fractions and reads
 * textSize and bold textStyle from XML attributes; updateFraction changes a label and share in
 * place without requesting a redraw.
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

public class FractionBarDiagram extends View {
    private ArrayList<Fraction> mFractions      = new ArrayList<>();
    private boolean             mExtendsRight   = true;
    private float               mTextSize       = 30;
    private Typeface            mTypeface       = Typeface.DEFAULT;
    private Rect                mTextBounds     = new Rect();

    public class Fraction {
        public String       text;
        public int          backgroundColor;
        public int          textColor;
        /**
         * A share of the full width or height as a scale, so 0.5 is half; values are not clamped,
         * so shares totalling more than 1 place segments beyond the view's width.
         */
        public float        percentage;
        public Paint        backgroundPaint     = new Paint();
        public Paint        textPaint           = new Paint();

        /**
         * One rectangle per fraction, reused and overwritten by every getRect call.
         */
        private RectF       rect  = new RectF(0, 0, 1, 1);

        public Fraction(String text, int backgroundColor, int textColor, float percentage) {
            this.text                   = text;
            this.backgroundColor        = backgroundColor;
            this.textColor              = textColor;
            this.percentage             = percentage;
            this.backgroundPaint.setColor(this.backgroundColor);
            this.textPaint      .setColor(this.textColor);
        }

        /**
         * Only the extent along the bar's direction is scaled; the other side takes the full width
         * or height.
         */
        public RectF getRect(float width, float height, float left, float top, boolean extendsRight) {
            if(extendsRight) {
                rect.set(left, top, left + width * percentage, top + height);
            }
            else {
                rect.set(left, top, left + width, top + height * percentage);
            }
            return rect;
        }
    }

    public FractionBarDiagram(Context context) {
        super(context);
        initialize();
    }

    public FractionBarDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        processAttributes(context, attrs);
        initialize();
    }

    public FractionBarDiagram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        processAttributes(context, attrs);
        initialize();
    }

    /**
     * Same attribute handling as DiagramLegend: raw names in any namespace, textSize through
     * StringTools.dipToPixels, bold if textStyle contains "bold".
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
        mFractions.add(new Fraction("N/A", Color.rgb(  0, 255, 128), Color.rgb(255, 255, 255), 0.5f));
        mFractions.add(new Fraction("N/A", Color.rgb(  0, 128, 255), Color.rgb(255, 255, 255), 0.5f));
    }

    public void addFraction(String displayText, int backgroundColor, int textColor, float percentage) {
        mFractions.add(new Fraction(displayText, backgroundColor, textColor, percentage));
    }

    public void clear() {
        mFractions.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width    = canvas.getWidth ();
        int height   = canvas.getHeight();

        int left = 0;
        int top  = 0;

        for(int i = 0 ; i < mFractions.size() ; i++) {
            Fraction fraction       = mFractions.get(i);
            // For a 400-pixel-wide view and the two default 0.5 fractions, the first segment spans
            // 0 to 200 and the second, starting at the updated left, spans 200 to 400.
            RectF    rect           = fraction.getRect(width, height, left, top, mExtendsRight);
            canvas.drawRect(rect, fraction.backgroundPaint);

            fraction.textPaint.setTextSize (mTextSize);
            fraction.textPaint.setTypeface (mTypeface);
            fraction.textPaint.getTextBounds(fraction.text, 0, fraction.text.length(), mTextBounds);
            // Centers the text bounds, not the drawing origin, on the segment's center in both
            // directions.
            float textX = rect.centerX() - mTextBounds.exactCenterX();
            float textY = rect.centerY() - mTextBounds.exactCenterY();
            canvas.drawText(fraction.text, textX, textY, fraction.textPaint);

            // Truncating to int can shift the next segment by under a pixel when a share gives a
            // fractional edge.
            if(mExtendsRight)
                left = (int) rect.right;
            else top = (int) rect.top;
        }
    }

    public void updateFraction(int index, String displayText, float percentage) {
        // Indexes at or past the fraction count are ignored.
        if(index < mFractions.size()) {
            mFractions.get(index).text       = displayText;
            mFractions.get(index).percentage = percentage;
        }
    }
}
