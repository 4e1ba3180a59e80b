package app.dialogs;

import android.app.Activity;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

/** Dialog showing the game statistics */
public final class StatsPopup extends PopupDialog {
    // =============================================================================================
    // Members
    // =============================================================================================

    // Data
    public GameContext game;

    // Views
    public TextView[] rows = new TextView[8];

    // =============================================================================================
    // Constructor
    // =============================================================================================

    /** Constructor initializes all members */
    public StatsPopup(Activity activity, GameContext game) {
        super(activity);

        // Store members
        this.game = game;

        // Initialize dialog properties
        setLayoutAndDialog(R.layout.popup_stats, R.id.gameStats_popup);
        setInnerInAnimation(se.braravo.android.utils.R.anim.grow_in);
        setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);

        // Assign views and listeners
        rows[0] = (TextView)getView().findViewById(R.id.gameStats_row0);
        // The eight rows fill the fixed eight-slot array. Adding a stat row means growing the
        // array, adding a layout id and extending onDialogActivating together.
        rows[1] = (TextView)getView().findViewById(R.id.gameStats_row1);
        rows[2] = (TextView)getView().findViewById(R.id.gameStats_row2);
        rows[3] = (TextView)getView().findViewById(R.id.gameStats_row3);
        rows[4] = (TextView)getView().findViewById(R.id.gameStats_row4);
        rows[5] = (TextView)getView().findViewById(R.id.gameStats_row5);
        rows[6] = (TextView)getView().findViewById(R.id.gameStats_row6);
        rows[7] = (TextView)getView().findViewById(R.id.gameStats_row7);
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
        // Without statistics the rows are left untouched and keep whatever text they last showed.
        if(game.statistics!=null) {
            // Rows follow the counters in GameStatistics order. The "" + prefix turns each value into text whatever its type.
            rows[0].setText("" + game.statistics.numPlayedGames);
            rows[1].setText("" + game.statistics.highscore);
            rows[2].setText("" + game.statistics.highestLevelReached);
            rows[3].setText("" + game.statistics.numCollectedCoins);
            rows[4].setText("" + game.statistics.numCollectedPowerUps);
            rows[5].setText("" + game.statistics.numDestroyedAsteroids);
            rows[6].setText("" + game.statistics.numDestroyedEnemies);
            rows[7].setText("" + game.statistics.numDestroyedBosses);
        }
    }

    /** Called when dialog has been activated */
    @Override
    public void onDialogActivated() {
    }

    /** Called when dialog is deactivating */
    @Override
    public void onDialogDeactivating() {
    }
}
