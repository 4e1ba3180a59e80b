/*
 * Abstract ConstraintHelper base that, once attached and when its flags are set, copies its own
 * visibility to the views it references and adds its positive elevation to theirs. g hands its
 * layout to f, and changing this helper's elevation or visibility calls f with the parent
 * ConstraintLayout; i does nothing.
 */
package app.overlay;

import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LinkedViewHelper extends ConstraintHelper
{
	protected LinkedViewHelper()
	{
		super(null);
	}
	
	@Override
	public final void g(ConstraintLayout layout)
	{
		f(layout);
	}
	
	@Override
	public final void i()
	{
	}
	
	public boolean syncVisibility;
	public boolean syncElevation;
	
	// Propagates this helper's visibility and elevation to the referenced views
	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (syncVisibility || syncElevation)
		{
			ViewParent parent = getParent();
			if (parent instanceof ConstraintLayout)
			{
				ConstraintLayout constraintLayout = (ConstraintLayout)parent;
				int vis = getVisibility();
				float elv = getElevation();
				for (int i = 0; i < this.mCount; i++)
				{
					View view = constraintLayout.getViewById(mIds[i]);
					if (view != null)
					{
						if (syncVisibility)
							view.setVisibility(vis);
						// An elevation of zero or less leaves the views as they are; a positive
						// one is added to each view's current translationZ.
						if (syncElevation && elv > 0)
							view.setTranslationZ(view.getTranslationZ() + elv);
					}
				}
			}
		}
	}
	
	@Override
	public void setElevation(float elevation)
	{
		super.setElevation(elevation);
		ViewParent parent = getParent();
		if (parent != null && parent instanceof ConstraintLayout)
			this.f((ConstraintLayout) parent);
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		ViewParent parent = getParent();
		if (parent != null && parent instanceof ConstraintLayout)
			this.f((ConstraintLayout) parent);
	}
}
