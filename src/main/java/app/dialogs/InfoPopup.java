/*
 * Shows a one-message info dialog with an OK button, built from the popup_info layout. The
 * constructor looks up the views and registers this object as the click listener on all three
 * buttons. Callers set the text with showMessage before opening the dialog through the popup
 * manager. Any button click plays the click sound and closes the dialog with a Yes, No or OK
 * result.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

/**
 * Popup extension to show some info message. Two modes: Yes/No - 'OK'.
 * Automatically adjusts the button widths.
 */
public final class InfoPopup extends PopupDialog implements View.OnClickListener
{

	public TextView yesButton;
	public TextView noButton;
	public TextView okButton;
	public TextView text;
	public TextView title;
	public View yesNoContainer;
	public GameContext game;

	public InfoPopup( Activity activity, GameContext game )
	{
		super( activity );
		this.game = game;
		setLayoutAndDialog( R.layout.popup_info, R.id.gameInfo_popup );
		yesButton = ( TextView ) getView().findViewById( R.id.gameInfo_yesButton );
		noButton = ( TextView ) getView().findViewById( R.id.gameInfo_noButton );
		okButton = ( TextView ) getView().findViewById( R.id.gameInfo_okButton );
		yesNoContainer = getView().findViewById( R.id.gameInfo_yesNoContainer );
		text = ( TextView ) getView().findViewById( R.id.gameInfo_text );
		title = ( TextView ) getView().findViewById( R.id.gameInfo_title );
		yesButton.setOnClickListener( this );
		noButton.setOnClickListener( this );
		okButton.setOnClickListener( this );
	}

	/**
	 * Switches to OK-only mode. The title is removed, and the text is shown only for a non-null,
	 * non-empty message. The yes/no views are made invisible, so they still take layout space,
	 * while OK is shown.
	 */
	public void showMessage( String message )
	{
		title.setVisibility( View.GONE );
		if ( message != null && message.length() > 0 )
		{
			text.setVisibility( View.VISIBLE );
			text.setText( message );
		}
		else
		{
			text.setVisibility( View.GONE );
		}
		yesButton.setVisibility( View.INVISIBLE );
		noButton.setVisibility( View.INVISIBLE );
		yesNoContainer.setVisibility( View.INVISIBLE );
		okButton.setVisibility( View.VISIBLE );
	}

	@Override
	public void onDialogAttached()
	{
		// determine buttons width
		int width = ( Math.max( yesButton.getWidth(), noButton.getWidth() ) );
		// Widths are 0 before layout, so resizing happens only once the buttons are measured. For
		// example, yes at 80 and no at 100 give both 100 and OK 200, so OK spans the pair.
		if ( width > 1 )
		{
			yesButton.setWidth( width );
			noButton.setWidth( width );
			okButton.setWidth( 2 * width );
		}
	}

	@Override
	public void onDialogActivating()
	{}

	@Override
	public void onDialogActivated()
	{}

	@Override
	public void onDialogDeactivating()
	{}

	public void onClick( View v )
	{
		// OK is the default, so a click on any view other than yes or no, including the OK button,
		// closes with OK. Every branch plays the same click sound.
		PopupDialogListener.PopupResult result = PopupDialogListener.PopupResult.OK;
		if ( v == yesButton )
		{
			result = PopupDialogListener.PopupResult.Yes;
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
		}
		else if ( v == noButton )
		{
			result = PopupDialogListener.PopupResult.No;
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
		}
		else
		{
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
		}

		closeView( result, 0 );
	}

}
