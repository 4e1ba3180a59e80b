package se.braravo.android.engine.gui;

import android.graphics.RectF;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.textures.TextureAnimationSet;

/**
 * 
 * A control,usually placed inside a GUILayout that recieves events 
 *
 */
public abstract class GUIControl
{
	public interface OnClickListener
	{
		public void onClick( GUIControl sender, float x, float y ); 
	}
	
	public interface OnStickyDownListener
	{
		public void onStickyDown( final boolean active );
	}

	public GUIControl( final GUIDrawable drawable )
	{
		mDrawable = drawable;
		initState();
	}
	
	/**
	 * mState[0..1] hold the current animation cell and mState[2..3] the subtexture grid size. With
	 * a drawable but no animation set, mState[0..1] keep their old values.
	 */
	private void initState()
	{		
		if( mDrawable != null )
		{
			final TextureAnimationSet anims = mDrawable.getTextureAnimationSet();

			if( anims != null )
			{
				if( anims.getNumStates() > 0 )
				{
					mState[ 0 ] = anims.mStates[ 0 ].x;
					mState[ 1 ] = anims.mStates[ 0 ].y;
				}
				else
				{
					mState[ 0 ] = 0;
					mState[ 1 ] = 0;					
				}
			}

			mState[ 2 ] = mDrawable.mNumSubTexturesX;
			mState[ 3 ] = mDrawable.mNumSubTexturesY;			
		}
		else
		{
			mState[ 0 ] = 0;
			mState[ 1 ] = 0;
			mState[ 2 ] = 1;
			mState[ 3 ] = 1;						
		}
	}
	
	public abstract void layout();
	
	public GUIDrawable getDrawable()
	{
		return mDrawable;
	}
	
	public void refreshState()
	{
		updateState( mEnabled, mPressed );
	}
	
	/**
	 * Requires a drawable. A state past the end falls back to state 0, and a set with no states
	 * gives cell 0,0.
	 */
	public void setTextureState( final int newstate )
	{
		final TextureAnimationSet anims = mDrawable.getTextureAnimationSet();

		if( anims != null )
		{
			if( newstate < anims.getNumStates() )
			{
				mState[ 0  ] = anims.mStates[ newstate ].x;
				mState[ 1 ] = anims.mStates[ newstate ].y;	
			}
			else if( anims.getNumStates() > 0 )
			{
				mState[ 0  ] = anims.mStates[ 0 ].x;
				mState[ 1 ] = anims.mStates[ 0 ].y;
			}
			else
			{
				mState[ 0 ] = 0;
				mState[ 1 ] = 0;
			}
		}
	}
	
	/*
	 * Update base on current state
	 */
	private void updateState( final boolean enabled, final boolean ispressed )
	{
		
		if( mDrawable != null )
		{
			// State index 0 is normal, 1 is pressed and 2 is disabled. Disabled wins over pressed,
			// and a missing state falls back to state 0.
			int newstate = 0; // Normal
			if( enabled && ispressed )
				newstate = 1; // Pressed
			else if( !enabled )
				newstate = 2; // Disabled
			
			final TextureAnimationSet anims = mDrawable.getTextureAnimationSet();
			
			// Titta på animations, sätt korrekt state
			if( anims != null )
			{
				if( newstate < anims.getNumStates() )
				{
					mState[ 0  ] = anims.mStates[ newstate ].x;
					mState[ 1 ] = anims.mStates[ newstate ].y;	
				}
				else if( anims.getNumStates() > 0 )
				{
					mState[ 0  ] = anims.mStates[ 0 ].x;
					mState[ 1 ] = anims.mStates[ 0 ].y;
				}
				else
				{
					mState[ 0 ] = 0;
					mState[ 1 ] = 0;
				}
			}
		}
	}
	
	public final void clearButtonState()
	{
		mPressed = false;
		mPressedInside = false;	
		mStickyPressed = false;

		if( mDrawable != null )
			updateState( mEnabled, false );
	}
	
	/**
	 * First child first
	 */
	public final void addChild( final GUIControl child )
	{
		// Expand
		GUIControl newchildren[] = new GUIControl[ mChildren.length + 1 ];		
		// Copies the whole array on every add. Children are asked in insertion order, so earlier
		// children get events first.
		System.arraycopy( mChildren, 0, newchildren, 0, mChildren.length );
		mChildren = newchildren;
		
		mChildren[ mChildren.length - 1 ] = child;
	}
	
	/**
	 * Resets flags and children only; the area, drawable, listeners and mState are kept.
	 */
	public final void clear()
	{
		mChildren = new GUIControl[ 0 ];
		mPressedInside = false;
		mPressed = false;
		mEnabled = true;
		mVisible = true;
		mStickyPressed = false;
		mClickable = true;
	}
	
	public final void setOnClickListener( final OnClickListener listener )
	{
		mOnClickListener = listener;
	}
	
	public final void setOnStickyDownListener( final OnStickyDownListener listener )
	{
		mOnStickyDownListener = listener;
	}
	
	public final void setEnabled( final boolean enabled )
	{
		mEnabled = enabled;
		if( mDrawable != null )
			updateState( mEnabled, mPressed );		
	}
	
	public final void setVisible( final boolean visible )
	{
		mVisible = visible; 
		// Hiding drops the pressed flag but leaves mPressedInside and the sticky state as they
		// are.
		if( !mVisible )
			mPressed = false;
	}
	
	public final void setClickable( final boolean enabled )
	{
		mClickable = enabled;
	}
	
	public final RectF getArea()
	{
		return mArea;
	}
	
	public void move( float dx, float dy )
	{
		// The size is kept. For example, area (10,10,30,20) moved by (5,0) becomes (15,10,35,20).
		float width = mArea.width(); 
		float height = mArea.height(); 

		mArea.left += dx;
		mArea.right = mArea.left + width;

		mArea.top += dy;
		mArea.bottom = mArea.top + height;
	}
	
	/**
	 * Set the texture alpha
	 * @param value
	 */
	public void setAlpha( float value )
	{
		if( mDrawable != null )
			mDrawable.setAlpha( value );
	}
	
	public void setColorFilter( float red, float green, float blue, float alpha )
	{
		if( mDrawable != null )
			mDrawable.setColorFilter( red, green, blue, alpha );
	}
	
	public void setPositionAndSize( float x, float y, float width, float height )
	{
		mArea.left = x;
		mArea.right = x + width;
		mArea.top = y;
		mArea.bottom = y + height;
		// The area is updated first so that layout() and the drawable rebuild both see the new
		// size.
		layout();
		
		if( mDrawable != null )
			mDrawable.rebuild( width, height );
	}
	
	public void setSize( float width, float height )
	{
		float x = mArea.left;
		float y = mArea.top;
		
		mArea.left = x;
		mArea.right = x + width;
		mArea.top = y;
		mArea.bottom = y + height;
		layout();
		
		if( mDrawable != null )
		{
			mDrawable.rebuild( width, height );
		}
	}
	
	public void setPosition( float x, float y )
	{
		float width = mArea.width(); 
		float height = mArea.height(); 

		mArea.left = x;
		mArea.right = x + width;

		mArea.top = y;
		mArea.bottom = y + height;
	}
	
	public void setX( float x )
	{
		float width = mArea.width(); 

		mArea.left = x;
		mArea.right = x + width;
	}
	
	public void setY( float y )
	{
		float height = mArea.height(); 

		mArea.top = y;
		mArea.bottom = y + height;
	}
	
	public final float getWidth()
	{
		return mArea.width();
	}
	
	public final float getHeight()
	{
		return mArea.height();
	}
	
	public final float getX()
	{
		return mArea.left;
	}

	public final float getY()
	{
		return mArea.top;
	}
	
	public final void setPressed( boolean pressed )
	{
		mPressed = pressed;
		updateState( mEnabled, mPressed );
	}
	
	public final Vector2f getPressedPosition()
	{
		return mPressedPosition;
	}
	
	public final boolean isInside( final float x, final float y )
	{
		return mArea.contains( x, y );
	}
	
	public final boolean isPressed()
	{
		return mPressed;
	}
	
	public final boolean isStickyPressed()
	{
		return mStickyPressed;
	}
	
	public final boolean isClickable()
	{
		return mClickable;
	}
	
	public final boolean isEnabled()
	{
		return mEnabled;
	}
	
	public boolean isVisible()
	{
		return mVisible;
	}
	
	/**
	 * Return true if this control or a child handled the move (blocks further propagation).
	 * Used for drag
	 */
	public final boolean moved( final float x, final float y, final int pointerid )
	{
		if( !mVisible )
			return false;
		
		// RectF.contains includes left and top and excludes right and bottom. An empty area never
		// contains a point.
		if( mArea.contains( x, y ) )
		{
			mPressedPosition.x = x;
			mPressedPosition.y = y;

			mPressedInside = true;
			
			// Check with child
			mChildPressedTemporary = false;
			int i;
			for( i = 0; i < mChildren.length; i++ )
			{
				if( !mChildPressedTemporary )
				{
					// Children get coordinates relative to this control's top-left corner. For
					// example, left 100 and touch x 130 give the child x 30.
					mChildPressedTemporary = mChildren[ i ].moved( x - mArea.left, y - mArea.top, pointerid );
				}
				else
				{
					// Once a child has taken the move, later children that were pressed are
					// cleared.
					if( mChildren[ i ].mPressedInside )
						mChildren[ i ].clearPressedRecursive();
				}
			}
			
			// This control counts as pressed only when no child took the event.
			mPressed = !mChildPressedTemporary;
			
			if( mDrawable != null )
				updateState( mEnabled, mPressed );

			// A non-clickable control returns true only when a child handled the event.
			return mChildPressedTemporary || mClickable;
		}
		else
		{
			if( mPressedInside )
			{
				clearPressedRecursive();
			}
		}
		return false;
	}
	
	/**
	 * Returns true if this control or child registered the click (blocks further propagation)
	 */
	public final boolean pressed( final float x, final float y, final int pointerid )
	{
		if( !mVisible )
			return false;

		if( mArea.contains( x, y ) )
		{
			mPressedPosition.x = x;
			mPressedPosition.y = y;
			
			mPressedInside = true;
			
			// Check with child
			mChildPressedTemporary = false;
			int i;
			for( i = 0; i < mChildren.length; i++ )
			{
				// Later children are not asked once one returns true, and unlike moved they are
				// not cleared either.
				if( !mChildPressedTemporary )
					mChildPressedTemporary |= mChildren[ i ].pressed( x - mArea.left, y - mArea.top, pointerid );				
			}
			
			mPressed = !mChildPressedTemporary;
			
			// Click?
			if( mPressed )
			{
				if( mClickable )
				{
					// Invert pressed state
					mStickyPressed = !mStickyPressed;
					
					if( mOnStickyDownListener != null )
					{
						mOnStickyDownListener.onStickyDown( mStickyPressed );
					}
				}
			}	
			
			if( mDrawable != null )
				updateState( mEnabled, mPressed );

			return mChildPressedTemporary || mClickable;
		}
		else
		{
			// A down outside clears only this control, not its children.
			mPressed = false;
			mPressedInside = false;					
		}
		
		return false;
	}
	
	/*
	 * Return true if clicked inside (blocks further propagation)
	 */
	public final boolean released( final float x, final float y, final int pointerid )
	{
		if( !mVisible )
			return false;

		
		if( mArea.contains( x, y ) )
		{
			mPressedPosition.x = x;
			mPressedPosition.y = y;
			
			mChildPressedTemporary = false;
			int i;
			for( i = 0; i < mChildren.length; i++ )
			{
				if( !mChildPressedTemporary )
					mChildPressedTemporary = mChildren[ i ].released( x - mArea.left, y - mArea.top, pointerid );
			}
			
			// Pressed state is cleared before onClick, so the listener sees the control as
			// released.
			clearPressedRecursive();
				
			// Fires on any release inside, even if the press began elsewhere or the control is not
			// clickable. x and y are in the parent's coordinates.
			if( !mChildPressedTemporary )
				if( mOnClickListener != null )
					mOnClickListener.onClick( this, x, y );					
				
			return mChildPressedTemporary || mClickable;
		}
		else
		{
			// Outside but was already pressed?
			if( mPressedInside )
			{
				clearPressedRecursive();
			}
		}
		
		return false;
	}
	
	/*
	 * Clear all "pressed states" recursively down.
	 * Used if the touch moves out of the button
	 */
	private final void clearPressedRecursive()
	{
		// Children are not visited unless this control itself was pressed inside.
		if( !mPressedInside )
			return;
				
		mPressedInside = false;
		mPressed = false;
		
		int i;
		for( i = 0; i < mChildren.length; i++ )
		{
			if( mChildren[ i ].mPressedInside )
			{
				mChildren[ i ].clearPressedRecursive();
			}
		}
		
		if( mDrawable != null )
			updateState( mEnabled, mPressed );
	}
	
	/** 
	 * <p> Bounding rectangle of this control </p>
	 */
	public RectF 	mArea 					= new RectF( 0,0,1,1 );
	
	/*
	 * <p> Childcontrols of this control. </p>
	 * <p> This is purely an control construct, not to be confused with the scene grapth. </p> 
	 */
	public GUIControl[] mChildren = new GUIControl[ 0 ];	// A surface can contain sub-surfaces (for layouts)
	
	/*
	 * <p> The touch went down inside this control and has not left it yet</p>  
	 */
	private boolean 	mPressedInside 			= false;
	
	/**
	 * <p> This control (and if leaf also the drawable is pressed)(first touch inside and move inside)</p>  
	 */
	private boolean 	mPressed 					= false;			  
	
	/**
	 * <p> Should various events interact with this control and attached drawable?<br>
	 * For example, an "event-handler" usually wouldn't be enabled. </p>  
	 */
	private boolean 	mEnabled 					= true;
	
	/**
	 * <p> Should this controls's drawable be drawable? Off-screen controls should 
	 * for example set this to false and be enabled if brought on-screen</p>
	 */
	public boolean 		mVisible 					= true;	
	
	/**
	 * <p> Did a child-control handle the current event </p>
	 */
	private boolean mChildPressedTemporary				= false;
	
	/**
	 * <p> The current "down" state. Toggled each time the control is pressed.</p>
	 * <p> This state is _not_ affected by drag </p>
	 */
	private boolean		mStickyPressed = false;
	
	/**
	 * <p> Only false if pressing the control does nothing, for example none or handling events </p>
	 */
	private boolean mClickable = true;
	
	/**
	 * <p> The position the control was pressed </p>
	 */
	private Vector2f mPressedPosition = new Vector2f();
	
	/**
	 * <p> State of the animation (if animation set) </p>
	 */
	public float[] mState = { 0,  0,  1,  1 };
	
    /**
     * One listener of each kind; the setters replace it.
     */
    private OnClickListener	mOnClickListener = null;
    private OnStickyDownListener mOnStickyDownListener = null;
	
	/**
	 * <p> The drawable belonging to this control</p> 
	 */
	public GUIDrawable mDrawable;
	
	/**
	 * <p> The custom value </p>
	 */
	private Object mCustomValue = null;
	
		
	public Object getCustomValue()
	{
		return mCustomValue;
	}
	
	public void setCustomValue( Object obj )
	{
		mCustomValue = obj;
	}
	
	public void setDrawable( final GUIDrawable drawable )
	{
		mDrawable = drawable;
		initState();
		
		if( mDrawable != null )
		{
			// The new drawable is rebuilt at the current area size and then given the current
			// pressed or disabled state.
			mDrawable.rebuild( mArea.width(), mArea.height() );
			updateState( mEnabled, mPressed );			
		}
	}		
	
}
