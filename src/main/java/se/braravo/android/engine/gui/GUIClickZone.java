/*
 * A control without a drawable, so it keeps default state.
 */
package se.braravo.android.engine.gui;

public class GUIClickZone extends GUIControl
{
	public GUIClickZone()
	{
		super( null );
	}

	@Override
	public void layout()
	{
		
	}
}
