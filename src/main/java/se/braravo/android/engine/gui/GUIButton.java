/*
 * A control built around a drawable, whose layout step does nothing.
 */
package se.braravo.android.engine.gui;

public class GUIButton extends GUIControl
{
	public GUIButton( final GUIDrawable drawable )
	{
		super( drawable );
	}

	@Override
	public void layout()
	{
		
	}
}
