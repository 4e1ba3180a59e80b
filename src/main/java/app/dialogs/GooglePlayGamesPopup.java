/*
 * Popup for signing in to the game services and opening the highscore leaderboard.
 * onDialogActivating sets up the sign-in bar, the unavailable bar, the leaderboards button and the
 * sign-in button from gameServices.isSignedIn(). The sign-in listener updates these views on
 * success or failure, and each click listener acts only when the signed-in state allows it. On
 * success the sign-in bar hides and leaderboards are enabled. On failure a toast is shown and the
 * unavailable bar replaces the sign-in bar.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import se.braravo.android.gameservices2.GameServiceManager;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

import app.game.GameContext;

public final class GooglePlayGamesPopup extends PopupDialog
{
    public GameContext gameHost;

    public LinearLayout signInBar;
    public LinearLayout unavailableBar;
    /**
     * Disabled once a sign-in starts and in both the signed-in and failed states. Only
     * onDialogActivating re-enables it, and only when the user is signed out.
     */
    public View signInButton;

    public LinearLayout leaderboardsButton;

    public View.OnClickListener signInClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Taps are ignored once signed in. The button is also disabled at once, so a second
            // sign-in cannot start while the first is pending.
            if (!gameHost.gameServices.isSignedIn())
            {
                // play sound
                gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // initiate sign in
                gameHost.gameServices.signIn(signInListener);
                signInButton.setEnabled(false);
            }
        }
    };

    /**
     * Passed to signIn. onFailedToSignIn posts its view changes with runOnUiThread, while
     * onSignedIn applies them directly.
     */
    public GameServiceManager.SignInListener signInListener = new GameServiceManager.SignInListener()
    {
        @Override
        public void onSignedIn()
        {
            // change the sign in bar to leaderboards
            signInBar.setVisibility(View.INVISIBLE);
            leaderboardsButton.setEnabled(true);

            // disable the unavailable bar
            unavailableBar.setVisibility(View.INVISIBLE);
            signInButton.setEnabled(false);
        }

        @Override
        public void onFailedToSignIn()
        {
            // show message to inform
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // show toast
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.popup_sing_in_failed),
                            Toast.LENGTH_LONG).show();

                    // disable the sign in bar
                    signInBar.setVisibility(View.INVISIBLE);

                    // show unavailable!
                    unavailableBar.setVisibility(View.VISIBLE);
                    // The sign-in button stays disabled, so a retry needs the popup to be
                    // activated again, which re-enables the button while still signed out.
                    signInButton.setEnabled(false);
                }
            });
        }
    };

    public View.OnClickListener leaderboardClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The leaderboards button is disabled while signed out. This check also skips taps if
            // the session is no longer signed in.
            if (gameHost.gameServices.isSignedIn())
            {
                // play sound
                gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // show leaderboards
                gameHost.gameServices.showLeaderboard(getActivity().getString(R.string.leaderboard_highscore));
            }
        }
    };

    public GooglePlayGamesPopup(Activity activity, GameContext gameHost)
    {
        super(activity);

        this.gameHost = gameHost;

        // init
        setLayoutAndDialog(R.layout.popup_googlegames, R.id.gameGoogleGames_popup);
        setInnerInAnimation(se.braravo.android.utils.R.anim.grow_in);
        setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);

        // The casts require these ids to be LinearLayouts in the layout.
        signInBar = (LinearLayout)getDialog().findViewById(R.id.gameGoogleGames_signInBar);
        unavailableBar = (LinearLayout)getDialog().findViewById(R.id.gameGoogleGames_unavailableBar);

        signInButton = getDialog().findViewById(R.id.gameGoogleGames_signInButton);
        signInButton.setOnClickListener(signInClickListener);

        // leaderboards button
        leaderboardsButton = (LinearLayout)getDialog().findViewById(R.id.gameGoogleGames_openLeaderboards);
        leaderboardsButton.setOnClickListener(leaderboardClickListener);
    }

    @Override
    public void onDialogAttached() { /* nothing */ }

    @Override
    public void onDialogActivating()
    {
        // Recomputed on every activation, so a sign-in change made while the popup was closed
        // shows up here.
        if (gameHost.gameServices.isSignedIn())
        {
            // change the sign in bar to leaderboards
            signInBar.setVisibility(View.INVISIBLE);
            leaderboardsButton.setEnabled(true);

            // disable the unavailable bar
            unavailableBar.setVisibility(View.INVISIBLE);
            signInButton.setEnabled(false);
        }
        else
        {
            // Signed out: show the sign-in bar, hide the unavailable bar left by any earlier
            // failure, and allow a new attempt.
            signInBar.setVisibility(View.VISIBLE);
            leaderboardsButton.setEnabled(false);

            unavailableBar.setVisibility(View.INVISIBLE);
            signInButton.setEnabled(true);
        }
    }

    @Override
    public void onDialogActivated() { /* nothing */ }

    @Override
    public void onDialogDeactivating() { /* nothing */ }


}
