/*
 * Draws a progress bar as a custom view. A background rectangle is inset by the outer padding, and
 * a foreground rectangle is inset further by the inner padding, with its length along one axis
 * proportional to progress over max. Both rectangles are recomputed from the current view size on
 * every onDraw, the background first because the foreground is derived from it. Orientation is
 * held by two flags that the setters keep mutually exclusive; the bar grows upward by default and
 * rightward once set. Layout attributes can set orientation, max, progress and colours, and values
 * that fail to parse are ignored.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBar extends View
{
    private Paint mBackgroundPaint = new Paint();
    private Paint mForegroundPaint = new Paint();
    /**
     * These starting rectangles are overwritten on every draw.
     */
    private RectF mBackgroundRect = new RectF(0, 0, 20, 20);
    private RectF mForegroundRect = new RectF(5, 5, 15, 15);
    private int mOuterPaddingsInPixels = 0;
    private int mInnerPaddingInPixels = 4;
    /**
     * Setters clamp progress to the maximum but place no lower bound on it.
     */
    private float mProgress = 25;
    private float mMaxProgress = 100;
    private boolean mExtendsUp = true;
    private boolean mExtendsRight = false;

    public ProgressBar(Context context)
    {
        super(context);

        setupColors();
    }

    public ProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Default colours are set before attributes, so the background and color attributes
        // override them.
        setupColors();

        processAttributes(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setupColors();

        processAttributes(context, attrs);
    }

    private void processAttributes(Context context, AttributeSet attrs)
    {
        if(attrs != null)
        {
            for(int i=0; i<attrs.getAttributeCount(); i++)
            {
                if(attrs.getAttributeName(i).equals("orientation"))
                {
                    // Only "0" or "horizontal", in any letter case, switch to rightward growth;
                    // any other value keeps upward growth.
                    if(attrs.getAttributeValue(i).equals("0") ||
                            attrs.getAttributeValue(i).toUpperCase().equals("HORIZONTAL"))
                    {
                        // Horizontal orientation
                        setExtendsRight();
                    }
                }else if(attrs.getAttributeName(i).equals("max"))
                {
                    try
                    {
                        setMaxProgress(Float.parseFloat(attrs.getAttributeValue(i)));
                    }catch(Exception e){}
                } else if(attrs.getAttributeName(i).equals("progress"))
                {
                    try
                    {
                        // Attributes apply in the order they appear. A progress of 150 listed
                        // before a max of 200 is clamped to the current max of 100 first.
                        setProgress(Float.parseFloat(attrs.getAttributeValue(i)));
                    }catch(Exception e){}
                }
                else if(attrs.getAttributeName(i).equals("background"))
                {
                    try
                    {
                        // This goes to the overriding setBackgroundColor, so it recolours the bar
                        // paint rather than the View background.
                        setBackgroundColor(Color.parseColor(attrs.getAttributeValue(i)));
                    }catch(Exception e){}
                } else if(attrs.getAttributeName(i).equals("color"))
                {
                    try
                    {
                        setForegroundColor(Color.parseColor(attrs.getAttributeValue(i)));
                    }catch(Exception e){}
                }
            }
        }
    }

    private void setupColors()
    {
        mBackgroundPaint.setColor(Color.argb(255, 80, 80, 240));
        mForegroundPaint.setColor(Color.argb(255, 20, 200, 20));
    }

    /**
     * getWidth and getHeight are 0 before layout, so the rectangle is only meaningful once the
     * view has been sized.
     */
    private void updateBackgroundRect()
    {
        mBackgroundRect.set(
                mOuterPaddingsInPixels,
                mOuterPaddingsInPixels,
                getWidth()-mOuterPaddingsInPixels,
                getHeight()-mOuterPaddingsInPixels);
    }

    /**
     * Example: a background of 0,0,200,40 with inner padding 4 gives 4,4,196,36. Growing right at
     * 25 of 100, right becomes 192·0.25 + 4 = 52; growing up, top becomes 36 − 32·0.25 = 28.
     */
    private void updateInnerRect()
    {
        mForegroundRect.set(mBackgroundRect);
        mForegroundRect.left += mInnerPaddingInPixels;
        mForegroundRect.top += mInnerPaddingInPixels;
        mForegroundRect.right -= mInnerPaddingInPixels;
        mForegroundRect.bottom -= mInnerPaddingInPixels;

        if(mExtendsRight)
        {
            mForegroundRect.right = mForegroundRect.width()*(mProgress/mMaxProgress) +
                    mForegroundRect.left;
        }
        else if(mExtendsUp)
        {
            mForegroundRect.top = mForegroundRect.bottom -
                    mForegroundRect.height()*(mProgress/mMaxProgress);
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Calculate background rectangle size
        updateBackgroundRect();

        // Calculate inner rectangle size
        updateInnerRect();

        // Draw the rectangles
        canvas.drawRect(mBackgroundRect, mBackgroundPaint);
        canvas.drawRect(mForegroundRect, mForegroundPaint);
    }

    /**
     * The View implementation is not called, so only the bar's background paint changes.
     */
    @Override
    public void setBackgroundColor(int c)
    {
        mBackgroundPaint.setColor(c);
    }

    /**
     * The arguments run r, g, b, a, while Color.argb takes alpha first.
     */
    public void setBackgroundColor(int r, int g, int b, int a)
    {
        mBackgroundPaint.setColor(Color.argb(a, r, g, b));
    }

    public void setExtendsRight()
    {
        mExtendsUp = false;
        mExtendsRight = true;
    }

    public void setExtendsUp()
    {
        mExtendsUp = true;
        mExtendsRight = false;
    }

    public void setForegroundColor(int c)
    {
        mForegroundPaint.setColor(c);
    }

    public void setForegroundColor(int r, int g, int b, int a)
    {
        mForegroundPaint.setColor(Color.argb(a, r, g, b));
    }

    /**
     * Like the outer padding, this takes effect on the next onDraw.
     */
    public void setInnerPadding(int n)
    {
        mInnerPaddingInPixels = n;
    }

    public void setMaxProgress(float maxProgress)
    {
        // Values of 0.01 or less are ignored. Lowering the max clamps progress, so setting max 50
        // while progress is 80 leaves progress at 50.
        if(maxProgress > 0.01f)
        {
            mMaxProgress = maxProgress;
            if(mProgress > maxProgress) mProgress = maxProgress;
        }
    }

    public void setOuterPadding(int n)
    {
        mOuterPaddingsInPixels = n;
    }

    public void setProgress(float progress)
    {
        mProgress = progress;
        if(mProgress > mMaxProgress) mProgress = mMaxProgress;
    }

    /**
     * Advances by one unit and stops at the maximum.
     */
    public void step()
    {
        mProgress++;
        if(mProgress > mMaxProgress) mProgress = mMaxProgress;
    }
}
