/*
 * Lets the player view and change game settings in a popup. Each time the popup activates,
 * onDialogActivating copies the current values from game.settings into the check boxes and radio
 * buttons. Clicks then write straight back into game.settings, and the toggle and control
 * listeners also call setSettingsChanged on the engine controller. When the popup deactivates, the
 * whole settings object is saved to file, so changes persist through that step. The GameContext
 * passed in is shared with the game, so the listeners act on the live settings.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.ads.AdManager2;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

/** Dialog for adjusting various game settings */
public final class SettingsPopup extends PopupDialog {
    // =============================================================================================
    // Members
    // =============================================================================================

    // Data
    public GameContext game;

    // Views
    public CheckBox playSoundsBox;
    public CheckBox playMusicBox;
    /**
     * The two control radios are kept mutually exclusive by their own listeners, which explicitly
     * uncheck each other.
     */
    public RadioButton pointControlsRadio;
    public RadioButton dynamicControlsRadio;
    public TextView privacyLinkView;
    /**
     * These three radios map to playAgainstHighscore values 0, 1 and 2 in order, both when shown
     * and when clicked.
     */
    public RadioButton dailyHighscoreRadio;
    public RadioButton weeklyHighscoreRadio;
    public RadioButton alltimeHighscoreRadio;
    public CheckBox transparentBox;
    public CheckBox hideBackgroundsBox;

    // Listeners
    public View.OnClickListener playSoundsListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Flips the stored value instead of reading the box, so it relies on
            // onDialogActivating having synced the box with game.settings beforehand.
            game.settings.playSounds = !game.settings.playSounds;
            // Notifies the engine controller of the change, as every toggle and control listener
            // in this class does.
            game.mEngineController.setSettingsChanged();
        }
    };
    public View.OnClickListener playMusicListener = new View.OnClickListener() {
        public void onClick(View v) {
            game.settings.playMusic = !game.settings.playMusic;
            game.mEngineController.setSettingsChanged();
        }
    };
    public View.OnClickListener pointControlsListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Acts only when the click left the radio checked; point controls turn on and both
            // other control flags turn off, so exactly one of the three is set.
            if(pointControlsRadio.isChecked()) {
                game.settings.useFixedControls = false;
                game.settings.useDynamicControls = false;
                game.settings.usePointControls = true;

                // Sets both radios explicitly so the pair stays exclusive, since each radio has
                // its own separate listener.
                pointControlsRadio.setChecked(true);
                dynamicControlsRadio.setChecked(false);

                game.mEngineController.setSettingsChanged();
            }
        }
    };
    public View.OnClickListener dynamicControlsListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Mirror of the point-controls listener: dynamic controls on, fixed and point controls
            // off.
            if(dynamicControlsRadio.isChecked()) {
                game.settings.useFixedControls = false;
                game.settings.useDynamicControls = true;
                game.settings.usePointControls = false;

                pointControlsRadio.setChecked(false);
                dynamicControlsRadio.setChecked(true);

                game.mEngineController.setSettingsChanged();
            }
        }
    };
    public View.OnClickListener dailyHighscoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Stores leaderboard index 0 through the settings setter and checks only the daily
            // radio; weekly and all-time below use 1 and 2.
            game.settings.setPlayAgainstHighscore(0);
            dailyHighscoreRadio.setChecked(true);
            weeklyHighscoreRadio.setChecked(false);
            alltimeHighscoreRadio.setChecked(false);
        }
    };
    public View.OnClickListener weeklyHighscoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            game.settings.setPlayAgainstHighscore(1);
            dailyHighscoreRadio.setChecked(false);
            weeklyHighscoreRadio.setChecked(true);
            alltimeHighscoreRadio.setChecked(false);
        }
    };
    public View.OnClickListener alltimeHighscoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            game.settings.setPlayAgainstHighscore(2);
            dailyHighscoreRadio.setChecked(false);
            weeklyHighscoreRadio.setChecked(false);
            alltimeHighscoreRadio.setChecked(true);
        }
    };
    /**
     * Privacy link handler; the constructor hides the link when the ad manager reports that no
     * privacy options are required.
     */
    public PrivacyLinkListener privacyLinkListener = new PrivacyLinkListener();
    public View.OnClickListener hideBackgroundsListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Same flip-and-notify pattern as the sound and music listeners.
            game.settings.hideButtonBackgrounds = !game.settings.hideButtonBackgrounds;
            game.mEngineController.setSettingsChanged();
        }
    };
    public View.OnClickListener transparentListener = new View.OnClickListener() {
        public void onClick(View v) {
            game.settings.transparentButtons = !game.settings.transparentButtons;
            game.mEngineController.setSettingsChanged();
        }
    };

    // =============================================================================================
    // Constructor
    // =============================================================================================

    /** Constructor initializes all members */
    public SettingsPopup(Activity activity, GameContext game) {
        super(activity);

        // Store members
        this.game = game;

        // Initialize dialog properties
        setLayoutAndDialog(R.layout.popup_settings, R.id.gameSettings_popup);
        // Grow animations from the shared utils library play when the popup's inner view opens and
        // closes.
        setInnerInAnimation(se.braravo.android.utils.R.anim.grow_in);
        setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);

        // Assign views and listeners
        playSoundsBox = (CheckBox)getView().findViewById(R.id.gameSettings_playSounds);
        // Each view comes from the layout set just above and is wired once here;
        // onDialogActivating only refreshes their checked states.
        playSoundsBox.setOnClickListener(playSoundsListener);
        playMusicBox = (CheckBox)getView().findViewById(R.id.gameSettings_playMusic);
        playMusicBox.setOnClickListener(playMusicListener);
        pointControlsRadio = (RadioButton)getView().findViewById(R.id.gameSettings_pointControls);
        pointControlsRadio.setOnClickListener(pointControlsListener);
        dynamicControlsRadio = (RadioButton)getView().findViewById(R.id.gameSettings_dynamicControls);
        dynamicControlsRadio.setOnClickListener(dynamicControlsListener);
        privacyLinkView = (TextView)getView().findViewById(R.id.gameSettings_euAdConsentLink);
        privacyLinkView.setOnClickListener(privacyLinkListener);
        // The link stays visible only when the ad manager says privacy options are required;
        // otherwise GONE removes it from the layout.
        if(!AdManager2.getInstance().isPrivacyOptionsRequired()) {
            privacyLinkView.setVisibility(View.GONE);
        }
        dailyHighscoreRadio = (RadioButton)getView().findViewById(R.id.gameSettings_dailyHighscore);
        dailyHighscoreRadio.setOnClickListener(dailyHighscoreListener);
        weeklyHighscoreRadio = (RadioButton)getView().findViewById(R.id.gameSettings_weeklyHighscore);
        weeklyHighscoreRadio.setOnClickListener(weeklyHighscoreListener);
        alltimeHighscoreRadio = (RadioButton)getView().findViewById(R.id.gameSettings_alltimeHighscore);
        alltimeHighscoreRadio.setOnClickListener(alltimeHighscoreListener);
        transparentBox = (CheckBox)getView().findViewById(R.id.gameSettings_transparentButtons);
        transparentBox.setOnClickListener(transparentListener);
        hideBackgroundsBox = (CheckBox)getView().findViewById(R.id.gameSettings_hideButtonBackgrounds);
        hideBackgroundsBox.setOnClickListener(hideBackgroundsListener);
    }

    // =============================================================================================
    // Events
    // =============================================================================================

    /** Called when dialog is attached to activity */
    @Override
    public void onDialogAttached() {
    }

    /** Called when dialog is activating */
    @Override
    public void onDialogActivating() {
        // Syncs every widget from game.settings on each activation, so the toggle listeners, which
        // flip values instead of reading the boxes, start from matching states.
        playSoundsBox.setChecked(game.settings.playSounds);
        playMusicBox.setChecked(game.settings.playMusic);
        pointControlsRadio.setChecked(game.settings.usePointControls);
        dynamicControlsRadio.setChecked(game.settings.useDynamicControls);
        // Maps the stored index to radios: 0 daily, 1 weekly, 2 all-time, and any other value
        // leaves all three unchecked. Example: 1 checks only weekly.
        int leaderboardID = game.settings.playAgainstHighscore;
        dailyHighscoreRadio.setChecked(leaderboardID == 0);
        weeklyHighscoreRadio.setChecked(leaderboardID == 1);
        alltimeHighscoreRadio.setChecked(leaderboardID == 2);
        hideBackgroundsBox.setChecked(game.settings.hideButtonBackgrounds);
        transparentBox.setChecked(game.settings.transparentButtons);
    }

    /** Called when dialog has been activated */
    @Override
    public void onDialogActivated() {
    }

    /** Called when dialog is deactivating */
    @Override
    public void onDialogDeactivating() {
        // Store settings
        game.settings.saveToFile(getActivity());
    }
}
