/*
 * Shows the name of the level that levelBar points at and keeps it current as the bar moves. The
 * opener sets the bar's range and position before showing; onDialogActivating then names the
 * starting level, and levelBarListener renames it on every progress change. Closing hands the
 * choice back as optParam.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

/**
 * Picks an unlocked level on levelBar, whose range the opener sets. Yes closes with the chosen
 * level index as optParam, No with -1.
 */
public final class WarpPopup extends PopupDialog implements View.OnClickListener
{
	public GameContext game;

	public SeekBar levelBar;
	public TextView levelText;
	public TextView yesButton;
	public TextView noButton;

	public SeekBar.OnSeekBarChangeListener levelBarListener = new SeekBar.OnSeekBarChangeListener()
	{
		// Fires for user drags and for programmatic setProgress calls alike, so the label follows
		// any position change.
		public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
		{
			showLevel();
		}

		public void onStartTrackingTouch( SeekBar bar )
		{}

		public void onStopTrackingTouch( SeekBar bar )
		{}
	};

	public WarpPopup( Activity activity, GameContext game )
	{
		super( activity );

		this.game = game;

		setLayoutAndDialog( R.layout.popup_warp, R.id.gameWarp_popup );

		setInnerInAnimation( se.braravo.android.utils.R.anim.grow_in );
		setInnerOutAnimation( se.braravo.android.utils.R.anim.grow_out );

		levelText = ( TextView ) getDialog().findViewById( R.id.gameWarp_level );
		levelBar = ( SeekBar ) getDialog().findViewById( R.id.gameWarp_levelBar );
		levelBar.setOnSeekBarChangeListener( levelBarListener );
		yesButton = ( TextView ) getDialog().findViewById( R.id.gameWarp_yes );
		noButton = ( TextView ) getDialog().findViewById( R.id.gameWarp_no );
		yesButton.setOnClickListener( this );
		noButton.setOnClickListener( this );
	}

	public void showLevel()
	{
		// The bar's progress is used directly as a level index, so its range must stay within the
		// level manager's definitions.
		levelText.setText( game.levelManager.getLevelDefinitionByIndex( levelBar.getProgress() ).getLevelName() );
	}

	@Override
	public void onDialogAttached()
	{}

	@Override
	public void onDialogActivating()
	{
		showLevel();
	}

	@Override
	public void onDialogActivated()
	{}

	@Override
	public void onDialogDeactivating()
	{}

	public void onClick( View v )
	{
		game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );

		if ( v == yesButton )
		{
			closeView( PopupDialogListener.PopupResult.Yes, levelBar.getProgress() );
		}
		else
		{
			// Only yesButton and noButton have this listener, so this branch is the No button; -1
			// lies outside any progress index.
			closeView( PopupDialogListener.PopupResult.No, -1 );
		}
	}
}
