/*
 * Draws the text by running the base view's onDraw ten times on the same canvas, each pass
 * painting over the last; the constructors only pass their arguments through.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import widget.BaseTextView;

public class TextViewOutline extends BaseTextView {
	
	public TextViewOutline(Context context){
		super(context);
	}
	
	public TextViewOutline(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public TextViewOutline(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		for(int i = 0; i < 10; i++){
			super.onDraw(canvas);
		}
	}
}
