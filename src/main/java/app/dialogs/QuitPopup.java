/*
 * Yes/No confirmation popup: either button plays the click sound and closes the popup with Yes or
 * No and button index 0. Both buttons are widened to the larger of their two widths once the
 * dialog is attached.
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
//  QUIT POPUP
// ============================================================
public final class QuitPopup extends PopupDialog implements View.OnClickListener
{
	// Game context
	public GameContext game;

	// Buttons
	public TextView yesButton;
	public TextView noButton;
	
	public QuitPopup(
		Activity activity,
		GameContext game)
	{
		super(activity);
		
		this.game = game;

		// Setup dialog layout
		setLayoutAndDialog(R.layout.popup_quit, R.id.gameQuit_popup);
		
		// Load fields
		this.yesButton = (TextView)getView().findViewById(R.id.gameQuit_yes);
		this.noButton = (TextView)getView().findViewById(R.id.gameQuit_no);
		
		// Setup callbacks
		this.yesButton.setOnClickListener(this);
		this.noButton.setOnClickListener(this);
	}
	
	@Override
	public final void onDialogAttached()
	{
		// Ensure both buttons have the same width
		int w1 = this.yesButton.getWidth();
		int w2 = this.noButton.getWidth();
		int mw = Math.max(w1, w2);
		// Resizing is skipped when both widths are 0 or 1, as before layout has measured them.
		// Example: yes 120 px and no 90 px gives both 120 px.
		if (mw > 1)
		{
			this.yesButton.setWidth(mw);
			this.noButton.setWidth(mw);
		}
	}

	@Override
	public final void onDialogActivating()
	{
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
		
		// Any view other than the yes button is treated as No.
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
		
		// The button index passed is 0 for both answers, so listeners must distinguish them by the
		// result.
		closeView(result, 0);
	}	
}
