/*
 * Yes/no confirmation popup built on PopupDialog. The constructor inflates the abandon layout with
 * instant in and out animations and makes this class the click listener of both text buttons. When
 * the dialog is attached, both buttons are widened to the larger of their two widths. A click
 * plays the button sound through the game host's sound manager and closes the view with a Yes or
 * No result, which the popup listener then acts on.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

import app.game.GameContext;

public final class AbandonGamePopup extends PopupDialog implements View.OnClickListener
{
    /**
     * Supplies the engine context whose sound manager plays the click sound.
     */
    public GameContext gameHost;

    public TextView yesButton;
    public TextView noButton;

    public AbandonGamePopup(Activity activity, GameContext host)
    {
        super(activity);

        gameHost = host;

        // init
        setLayoutAndDialog(R.layout.popup_abandon, R.id.gameAbandon_popup);
        setInAnimation(se.braravo.android.utils.R.anim.instant_in);
        setOutAnimation(se.braravo.android.utils.R.anim.instant_out);

        yesButton = getView().findViewById(R.id.gameAbandon_yes);
        noButton = getView().findViewById(R.id.gameAbandon_no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onDialogAttached()
    {
        // make equal widths
        int yesWidth = yesButton.getWidth();
        int noWidth = noButton.getWidth();
        // Example: widths 120 and 90 give mx 120, so both buttons become 120 wide. Widths of 0 or
        // 1, such as before layout has measured the views, leave the buttons unchanged.
        int mx = Math.max(yesWidth,noWidth);

        if (mx > 1)
        {
            yesButton.setWidth(mx);
            noButton.setWidth(mx);
        }
    }

    @Override
    public void onDialogActivating() { }

    @Override
    public void onDialogActivated() { }

    @Override
    public void onDialogDeactivating() { }

    @Override
    public void onClick(View view)
    {
        if (view == yesButton)
        {
            gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
            closeView(PopupDialogListener.PopupResult.Yes, 0);
        }
        else
        {
            // Any view other than the yes button, including noButton, is treated as a No answer.
            gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
            closeView(PopupDialogListener.PopupResult.No, 0);
        }
    }
}
