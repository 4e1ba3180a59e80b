/*
 * Yes/No popup offering to restore at a given level, showing that level in its text each time it
 * opens. Either button closes it with Yes or No and index 0, and both buttons are widened to the
 * same size once attached.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

// ============================================================
//  RESTORE POPUP
// ============================================================
public final class RestorePopup extends PopupDialog implements View.OnClickListener
{
	// Game context
	public GameContext game;

	// Buttons
	public TextView yesButton;
	public TextView noButton;
	
	public TextView levelText;

	// Properties
	public int level;
	
	public RestorePopup(
		Activity activity,
		GameContext game)
	{
		super(activity);
		
		this.game = game;

		// Setup dialog layout
		setLayoutAndDialog(R.layout.popup_restore, R.id.gameRestore_popup);
		
		// Load fields
		this.yesButton = (TextView)getView().findViewById(R.id.gameRestore_yes);
		this.noButton = (TextView)getView().findViewById(R.id.gameRestore_no);
		
		// Setup callbacks
		this.yesButton.setOnClickListener(this);
		this.noButton.setOnClickListener(this);
		
		this.levelText = (TextView)getView().findViewById(R.id.gameRestore_level);
	}
	
	@Override
	public final void onDialogAttached()
	{
		// Ensure both buttons have the same width
		int w1 = this.yesButton.getWidth();
		int w2 = this.noButton.getWidth();
		int mw = Math.max(w1, w2);
		// No resize happens while widths are still 0 or 1 before layout; e.g. 100 and 140 px both
		// become 140.
		if (mw > 1)
		{
			this.yesButton.setWidth(mw);
			this.noButton.setWidth(mw);
		}
	}

	@Override
	public final void onDialogActivating()
	{
		// Rebuilt on every activation from the localized label plus the level, so level 12 shows
		// the label followed by " 12".
		String text = getActivity().getString(R.string.popup_restore_level) + " " + this.level;
		this.levelText.setText(text);
	}

	@Override
	public final void onDialogActivated()
	{
	}

	@Override
	public final void onDialogDeactivating()
	{
	}

	@Override
	public final void onClick(View view)
	{
		PopupDialogListener.PopupResult result;
		
		// A click on anything but the yes button answers No.
		if (view == this.yesButton)
		{
			game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
			
			result = PopupDialogListener.PopupResult.Yes;
		}
		else
		{
			game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

			result = PopupDialogListener.PopupResult.No;
		}
		
		closeView(result, 0);
	}	
}
