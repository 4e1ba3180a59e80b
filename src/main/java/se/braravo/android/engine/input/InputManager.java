/*
 * Wraps one InputPointerSet. Touch events are written into it, update publishes the latest event,
 * and getPointers copies the published pointers out, into the given set or into a new one if that
 * is null.
 */
package se.braravo.android.engine.input;

import android.app.Activity;
import android.view.MotionEvent;

public class InputManager
{
	
	private InputPointerSet mInputPointers;
	private Activity mActivity;	
	
	public InputManager(Activity activity)
	{
		mActivity = activity;
		mInputPointers = new InputPointerSet();
	}
	
	public final InputPointerSet getPointers(InputPointerSet output)
	{
		return mInputPointers.copyToClone(output);
	}
	
	public void handleTouchEvent(MotionEvent event, float scale)
	{
		mInputPointers.handleEvent(event, scale);
	}
	
	public final boolean hasTouchData()
	{
		return mInputPointers.getNumPointers() > 0;
	}
	
	public boolean update()
	{
		return mInputPointers.flip();
	}
	
}
