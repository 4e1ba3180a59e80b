/*
 * Yes/No popup asking whether to resign; it appears and disappears with instant animations and
 * closes with Yes or No and index 0. PausedPopup's resignListener reacts to Yes by closing the
 * pause popup with OK and code 2. Both buttons are widened to match once attached.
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
//  RESIGN POPUP
// ============================================================
public final class ResignPopup extends PopupDialog implements View.OnClickListener
{
	// Game context
	public GameContext game;

	// Buttons
	public TextView yesButton;
	public TextView noButton;
	
	public ResignPopup(
		Activity activity,
		GameContext game)
	{
		super(activity);
		
		this.game = game;

		// Setup dialog layout
		setLayoutAndDialog(R.layout.popup_resign, R.id.gameResign_popup);
		
		// Instant in and out animations let this popup appear and vanish without a transition over
		// the pause menu.
		setInAnimation(se.braravo.android.utils.R.anim.instant_in);
		setOutAnimation(se.braravo.android.utils.R.anim.instant_out);

		// Load fields
		this.yesButton = (TextView)getView().findViewById(R.id.gameResign_yes);
		this.noButton = (TextView)getView().findViewById(R.id.gameResign_no);
		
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
		// Skipped while both buttons still report 0 or 1 px, before layout; otherwise both take
		// the larger width, e.g. 80 and 110 become 110.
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
		
		// Any click not on the yes button yields No.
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
		
		// Index 0 is used for both answers; callers read the result instead.
		closeView(result, 0);
	}	
}
