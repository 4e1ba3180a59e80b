/*
 * Draws one or more line series as a custom view, with an axis frame, tick marks, tick labels and
 * two axis titles. Each Series holds its own Paint and a growing float array. addSeriesValue
 * appends to a series by its index and, while auto-scaling is on, raises the shared Y maximum.
 * onDraw draws every series first and the scales over them. Both use the same plot area: the
 * canvas minus the four paddings, with twice the text size also taken off the height. initialize
 * seeds two demo series, and layout attributes, when given, then override text size, boldness,
 * line width and paddings.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import se.braravo.android.utils.StringTools;

public class LineGraph extends View
{
    /**
     * One Paint is shared by the axis lines, the ticks and all text, so its stroke width, text
     * size and typeface apply to every scale element.
     */
    private Paint mScaleColor = new Paint();
    private ArrayList<Series> mSeries = new ArrayList<>();
    /**
     * Number of value slots across the X axis; drawSeries divides the plot width by it and stops
     * after this many steps, and the X tick labels count up to it.
     */
    private int mMaxNumValues = 10;
    /**
     * Value mapped to the top of the plot. It starts at 1 and is only raised by addSeriesValue,
     * never lowered, not even by clear.
     */
    private float mMaxY = 1;
    private int mNumTicksX = 5;
    private int mNumTicksY = 7;
    private boolean mAutoScaleY = true;
    /**
     * Paddings are plain pixel values kept in these fields, separate from the View's own padding.
     */
    private float mPaddingLeft = 100;
    private float mPaddingRight = 100;
    private float mPaddingTop = 100;
    private float mPaddingBottom = 100;
    private float mScaleWidth = 5;
    private float mLineWidth = 5;
    private float mTextSize = 30;
    private Typeface mTypeface = Typeface.DEFAULT;
    private String mVerticalTitle = "NumY";
    private String mHorizontalTitle = "NumX";

    /**
     * The class is inner, not static, so its constructors read the outer mLineWidth at creation
     * time; a later width change reaches existing series only through updateLineWidth.
     */
    public class Series
    {
        public Paint mLinePaint;
        public float[] mValues = new float[0];

        /**
         * Packed-colour constructor used by addSeries: miter joins, square caps and
         * fill-and-stroke style.
         */
        public Series(int c)
        {
            mLinePaint = new Paint();
            mLinePaint.setColor(c);
            mLinePaint.setStrokeWidth(mLineWidth);
            mLinePaint.setStrokeJoin(Paint.Join.MITER);
            mLinePaint.setStrokeCap(Paint.Cap.SQUARE);
            mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        /**
         * ARGB constructor used by initialize; it sets only round joins and leaves the other paint
         * settings at their defaults.
         */
        public Series(int a, int r, int g, int b)
        {
            mLinePaint = new Paint();
            mLinePaint.setARGB(a, r, g, b);
            mLinePaint.setStrokeWidth(mLineWidth);
            mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        public void addValue(float v)
        {
            // Append the value to a copy of the array that is one element longer
            float[] tmp = new float[mValues.length+1];
            System.arraycopy(mValues, 0, tmp, 0, mValues.length);
            // The new value lands at the old length, which is the last slot of the copy.
            tmp[mValues.length] = v;
            mValues = tmp;
        }
    }

    public LineGraph(Context context)
    {
        super(context);

        initialize();
    }

    public LineGraph(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // initialize runs first, so the paint and default series exist before attributes change
        // the text size or line width.
        initialize();

        processAttributes(context, attrs);
    }

    public LineGraph(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initialize();

        processAttributes(context, attrs);
    }

    /**
     * Here w holds the plot height and h the plot width, the reverse of the names used in
     * drawSeries.
     */
    private void drawScales(Canvas canvas)
    {
        final Rect b = new Rect();
        // The bounds of "000" give a reference glyph height for placing labels below ticks and
        // centring them on ticks.
        mScaleColor.getTextBounds("000", 0, 3, b);

        float w = canvas.getHeight() - mPaddingTop - mPaddingBottom - 2*mTextSize;
        float h = canvas.getWidth() - mPaddingLeft - mPaddingRight;

        // Draw vertical scale
        float x = mPaddingLeft;
        float y0 = mPaddingTop + w;
        float y1 = mPaddingTop;
        canvas.drawLine(x, y0, x, y1, mScaleColor);

        // Draw horizontal scale
        x = mPaddingLeft;
        // h now becomes the x coordinate of the right end of the X axis.
        h += x;
        canvas.drawLine(x, y0, h, y0, mScaleColor);

        // Draw horizontal ticks and values
        float dx = (h-x)/mNumTicksX;
        // Ticks start one step right of the origin. For example, a width of 880 with 5 ticks gives
        // dx 176, so ticks fall at 176, 352, and so on, with the last at the axis end.
        float x0 = x + dx;
        float y01 = y0;
        // Each X tick extends down by a quarter of the bottom padding.
        float y11 = y01 + mPaddingBottom/4;
        float x01 = x0;

        for(int i=0; i<mNumTicksX; i++)
        {
            canvas.drawLine(x0, y01, x01, y11, mScaleColor);
            // With 10 slots and 5 ticks the labels read 2, 4, 6, 8, 10.
            String value = String.format("%.0f", (float)(i+1)*mMaxNumValues/mNumTicksX);
            canvas.drawText(
                    value,
                    x0 - mScaleColor.measureText(value)*0.5f,
                    y11 + b.height()*1.25f,
                    mScaleColor);

            x0 += dx;
            x01 += dx;
        }

        // Write horizontal title for X-axis
        float th = mScaleColor.measureText(mHorizontalTitle);
        // The title is right-aligned to the axis end and sits one and a half text sizes below the
        // tick labels.
        canvas.drawText(
                mHorizontalTitle,
                h - th,
                y11 + b.height()*1.25f + mTextSize*1.5f,
                mScaleColor);

        // Draw vertical ticks and values
        dx = w/mNumTicksY;
        // Since x equals the left padding, Y ticks extend left by a quarter of that padding.
        x0 = x - x/4;
        y01 = y0-dx;
        y11 = y01;

        for(int i=0; i<mNumTicksY; i++)
        {
            canvas.drawLine(x, y01, x0, y11, mScaleColor);
            // Rounded to whole numbers, so with mMaxY 1 and 7 ticks the labels read 0, 0, 0, 1, 1,
            // 1, 1.
            String value = String.format("%.0f", (float)(i+1)*mMaxY/mNumTicksY);
            canvas.drawText(
                    value,
                    x0 - mScaleColor.measureText(value)*1.25f,
                    y11 + b.height()*0.5f,
                    mScaleColor);

            y01 -= dx;
            y11 -= dx;
        }

        // Write vertical title for Y-axis
        th = mScaleColor.measureText(mVerticalTitle);
        // The title is placed at half its own width from the left edge and one text size above the
        // plot top.
        canvas.drawText(mVerticalTitle, th*0.5f, mPaddingTop - mTextSize, mScaleColor);
    }

    /**
     * A value v maps to y = top + h − v·h/mMaxY, so 0 sits on the bottom axis and mMaxY at the
     * top. For example, with h 500 and mMaxY 1, the value 0.4 lands 300 below the top.
     */
    private void drawSeries(Canvas canvas, Series series)
    {
        // This guard is needed because mValues[0] is read below. A single value draws nothing,
        // since the loop never runs.
        if(series.mValues.length <= 0) return;

        float h = canvas.getHeight() - mPaddingTop - mPaddingBottom - 2*mTextSize;
        float w = canvas.getWidth() - mPaddingLeft - mPaddingRight;

        // Calculate the steps
        float dx = w/mMaxNumValues;
        float dy = h/mMaxY;

        // Draw lines between all points
        float oldX = mPaddingLeft;
        float oldY = mPaddingTop + h - series.mValues[0]* dy;
        for(int i=1; i<series.mValues.length; i++)
        {
            // At most mMaxNumValues segments are drawn, so values past index mMaxNumValues stay
            // stored but are not shown.
            if(i > mMaxNumValues) break;

            float x = oldX + dx;
            float y = mPaddingTop + h - series.mValues[i] * dy;

            // Draw the line between the (x,y)-points
            canvas.drawLine(oldX, oldY, x, y, series.mLinePaint);

            oldX = x;
            oldY = y;
        }
    }

    private void initialize()
    {
        mScaleColor.setColor(Color.argb(255, 255, 255, 255));
        mScaleColor.setStrokeWidth(mScaleWidth);
        mScaleColor.setTextSize(mTextSize);
        mScaleColor.setTypeface(mTypeface);

        // Add default series
        mSeries.add(new Series(0xFF, 0, 0, 0xFF));
        // None of the seed values exceed 1, so mMaxY stays at its starting value.
        addSeriesValue(0, 0.2f);
        addSeriesValue(0, 0.3f);
        addSeriesValue(0, 0.2f);
        addSeriesValue(0, 0.4f);
        addSeriesValue(0, 0.5f);
        addSeriesValue(0, 0.6f);
        addSeriesValue(0, 0.5f);

        mSeries.add(new Series(0xFF, 0, 0xFF, 0));
        addSeriesValue(1, 0.9f);
        addSeriesValue(1, 0.7f);
        addSeriesValue(1, 0.5f);
        addSeriesValue(1, 0.8f);
        addSeriesValue(1, 0.3f);
        addSeriesValue(1, 0.5f);
        addSeriesValue(1, 0.4f);
    }

    /**
     * Attributes are matched by name alone. Only lineWidth is wrapped in try, so a failure
     * converting the other values propagates out of the constructor.
     */
    private void processAttributes(Context context, AttributeSet attrs)
    {
        if(attrs != null)
        {
            for(int i=0; i<attrs.getAttributeCount(); i++)
            {
                if(attrs.getAttributeName(i).equals("textSize"))
                {
                    mTextSize = StringTools.dipToPixels(context, attrs.getAttributeValue(i));
                    mScaleColor.setTextSize(mTextSize);
                } else if(attrs.getAttributeName(i).equals("textStyle"))
                {
                    // Any textStyle value containing "bold" switches to the bold typeface; other
                    // values leave the default.
                    if(attrs.getAttributeValue(i).contains("bold"))
                    {
                        mTypeface = Typeface.DEFAULT_BOLD;
                        mScaleColor.setTypeface(mTypeface);
                    }
                } else if(attrs.getAttributeName(i).equals("lineWidth"))
                {
                    try
                    {
                        mLineWidth = StringTools.dipToPixels(
                                context, attrs.getAttributeValue(i));
                        // Propagates the new width to the already-created default series.
                        updateLineWidth();
                    }catch(Exception e){}
                }
                else if(attrs.getAttributeName(i).equals("paddingStart"))
                {
                    mPaddingLeft = StringTools.dipToPixels(
                            context, attrs.getAttributeValue(i));
                } else if(attrs.getAttributeName(i).equals("paddingEnd"))
                {
                    mPaddingRight = StringTools.dipToPixels(
                            context, attrs.getAttributeValue(i));
                } else if(attrs.getAttributeName(i).equals("paddingTop"))
                {
                    mPaddingTop = StringTools.dipToPixels(
                            context, attrs.getAttributeValue(i));
                } else if(attrs.getAttributeName(i).equals("paddingBottom"))
                {
                    mPaddingBottom = StringTools.dipToPixels(
                            context, attrs.getAttributeValue(i));
                }
            }
        }
    }

    /**
     * Overwrites every series width, including ones given a custom width through addSeries(color,
     * width).
     */
    private void updateLineWidth()
    {
        for(int i=0; i<mSeries.size(); i++)
        {
            mSeries.get(i).mLinePaint.setStrokeWidth(mLineWidth);
        }
    }

    public int addSeries(int color)
    {
        mSeries.add(new Series(color));

        // The returned index is the id expected by addSeriesValue.
        return mSeries.size()-1;
    }

    public int addSeries(int color, float width)
    {
        mSeries.add(new Series(color));
        // A width of zero or less keeps the width from mLineWidth.
        if(width > 0) mSeries.get(mSeries.size()-1).mLinePaint.setStrokeWidth(width);

        return mSeries.size()-1;
    }

    public void addSeriesValue(int id, float v)
    {
        // An id at or past the number of series is ignored without any error.
        if(id < mSeries.size())
        {
            mSeries.get(id).addValue(v);

            if(mAutoScaleY)
            {
                if(v > mMaxY) mMaxY = v;
            }
        }
    }

    /**
     * Removes the default series as well, but mMaxY keeps its highest value so far.
     */
    public void clear()
    {
        mSeries.clear();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Draw all the series
        for(Series series : mSeries)
        {
            // Series are drawn first, so the axes and labels from drawScales appear on top of the
            // lines.
            drawSeries(canvas, series);
        }

        // Draw scales and ticks
        drawScales(canvas);
    }

    public void setHorizontalTitle(String t)
    {
        mHorizontalTitle = t;
    }

    public void setMaxNumValues(int n)
    {
        // Changes both the horizontal point spacing in drawSeries and the X tick label values.
        mMaxNumValues = n;
    }

    public void setTicksX(int n)
    {
        // Sets the divisor for X tick spacing and labels; it takes effect on the next draw.
        mNumTicksX = n;
    }

    public void setTicksY(int n)
    {
        mNumTicksY = n;
    }

    public void setVerticalTitle(String t)
    {
        mVerticalTitle = t;
    }
}
