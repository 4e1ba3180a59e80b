package se.braravo.android.engine.gui;

/**
 * A leaf control with no children, so layout has nothing to do.
 */
public class GUIImage extends GUIControl {
	/**
	 * Constructor
	 * 
	 * @param drawable The drawable component for the image.
	 */
	public GUIImage(GUIDrawableSprite drawable) {
		super(drawable);
	}
	
	@Override
	public void layout() {
		// Nothing to lay out
	}
}
