/*
 * Builds popups through a subclass hook and, when caching is requested, keeps one instance per
 * popup class so later cached requests reuse it.
 */
package se.braravo.android.utils.popups;

import java.util.HashMap;

public abstract class PopupDialogFactory {
	private HashMap<Class<? extends PopupDialog>, PopupDialog> mPopupStore = new HashMap<Class<? extends PopupDialog>, PopupDialog>();
	
	public final PopupDialog createPopup(Class<? extends PopupDialog> popup, boolean cached) {
		if (cached && mPopupStore.containsKey(popup))
			return mPopupStore.get(popup);
		else {
			// A null build is never stored, so a later call tries buildPopup again.
			PopupDialog dialog = buildPopup(popup);
			if (dialog != null) {
				if (cached)
					mPopupStore.put(popup, dialog);
				return dialog;
			} else {
				return null;
			}
		} 
	}
	
	public abstract PopupDialog buildPopup(Class<? extends PopupDialog> popup);
}
