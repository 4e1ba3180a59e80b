/*
 * Moves the left compound drawable towards the top of the view before the base view draws it,
 * instead of leaving it vertically centred; the constructors only pass their arguments through.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import widget.BaseTextView;

public class TextViewTopLeftBullet extends BaseTextView {

	public TextViewTopLeftBullet(Context context){
		super(context);
	}
	
	public TextViewTopLeftBullet(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public TextViewTopLeftBullet(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		Drawable[] drawables = getCompoundDrawables();
		
		if(drawables != null){
			Drawable drawableLeft = drawables[0];
			
			if(drawableLeft != null){
				int canvasHeight = canvas.getHeight();
				int drawableHeight = drawableLeft.getIntrinsicHeight();
				
				if(canvasHeight > drawableHeight){
					// Shifts the drawable up by half the spare height, e.g. a 100 px canvas and a
					// 20 px drawable give bounds from -40 to -20; drawables at least as tall as
					// the canvas keep their bounds.
					int drawablePosition = (int)((float)(canvasHeight - drawableHeight) * -0.5f);
					drawableLeft.setBounds(0, drawablePosition, drawableLeft.getIntrinsicWidth(), drawablePosition + drawableLeft.getIntrinsicHeight());
				}
			}
		}		
		
		super.onDraw(canvas);
	}
}
