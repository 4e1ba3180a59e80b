/*
 * Eight-day daily-bonus popup in which each day has a frame, a name, an amount and a content view.
 * State comes from the DailyPreferences preferences: bonusDays is the 1-based position of the
 * current day, and DailyBonus.hasBonus reports whether that day's reward is still unclaimed.
 * onDialogActivating redraws all the days from this state. The collect listener is bound to the
 * collect button and to the current day's frame; it pays that day's BONUS_AMOUNTS entry into the
 * game host's data store, clears hasBonus and closes the popup.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.asteroidshooter.R;

import app.consent.DailyBonus;
import app.game.GameContext;

public final class DailyBonusPopup extends PopupDialog
{
    /**
     * Coins per day, indexed by 0-based day. The last entry also pays for any day past the eighth,
     * because the claim clamps its index to 7.
     */
    public static final int[] BONUS_AMOUNTS = {500, 900, 1200, 1500, 1800, 2100, 2400, 3000};
    
    public GameContext gameHost;
    
    /**
     * Parallel arrays in which index i refers to the same day in each. The constructor fills them
     * from the day1 to day8 ids.
     */
    public TextView[] dayFrames = new TextView[8];
    public TextView[] dayNames = new TextView[8];
    public TextView[] dayAmounts = new TextView[8];
    public TextView[] dayContents = new TextView[8];
    
    public TextView collectButton;
    
    /**
     * Shared by the collect button and, while a bonus is open, by the current day's frame, so both
     * claim in the same way.
     */
    public View.OnClickListener collectClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // check if allowed to claim bonus
            if (DailyBonus.hasBonus(getActivity()))
            {
                // play coins sound
                gameHost.mEngineContext.mSoundManager.playSoundByName("sound_score");

                // get day and save bonus claimed
                int day = getActivity().getSharedPreferences("DailyPreferences", Context.MODE_PRIVATE).getInt("bonusDays", 0) - 1;
                // Example: bonusDays 3 gives day 2, which pays BONUS_AMOUNTS[2] = 1200. bonusDays
                // 10 gives 9, clamped to 7, which pays 3000.
                if (day >= 8) day = 7;

                // handle the actual save
                SharedPreferences.Editor claimed = getActivity().getSharedPreferences("DailyPreferences", Context.MODE_PRIVATE).edit();
                // Only the hasBonus flag is cleared. bonusDays stays the same, so the same day is
                // still current when the popup is reopened.
                claimed.putBoolean("hasBonus", false);
                claimed.commit();

                // reward with the daily bonus
                gameHost.dataStore.addCoins(BONUS_AMOUNTS[day]);
            }
            else
            {
                // play sound
                gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
            }

            // close
            closeView();
        }
    };

    public DailyBonusPopup(Activity activity, GameContext gameHost)
    {
        super(activity);

        this.gameHost = gameHost;

        // init
        setLayoutAndDialog(R.layout.popup_dailybonus, R.id.gameDailyBonus_popup);
        setInnerInAnimation(se.braravo.android.utils.R.anim.grow_in);
        setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);

        // All view lookups go through the dialog view that setLayoutAndDialog has just built.
        View dialog = getDialog();

        collectButton = (TextView)dialog.findViewById(R.id.gameDailyBonus_collectButton);
        collectButton.setOnClickListener(collectClickListener);

        // get frames
        dayFrames[0] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day1Frame);
        dayFrames[1] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day2Frame);
        dayFrames[2] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day3Frame);
        dayFrames[3] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day4Frame);
        dayFrames[4] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day5Frame);
        dayFrames[5] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day6Frame);
        dayFrames[6] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day7Frame);
        dayFrames[7] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day8Frame);

        // get days
        dayNames[0] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day1Name);
        dayNames[1] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day2Name);
        dayNames[2] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day3Name);
        dayNames[3] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day4Name);
        dayNames[4] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day5Name);
        dayNames[5] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day6Name);
        dayNames[6] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day7Name);
        dayNames[7] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day8Name);

        // get amounts
        dayAmounts[0] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day1Amount);
        dayAmounts[1] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day2Amount);
        dayAmounts[2] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day3Amount);
        dayAmounts[3] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day4Amount);
        dayAmounts[4] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day5Amount);
        dayAmounts[5] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day6Amount);
        dayAmounts[6] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day7Amount);
        dayAmounts[7] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day8Amount);

        // get contents
        dayContents[0] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day1Content);
        dayContents[1] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day2Content);
        dayContents[2] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day3Content);
        dayContents[3] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day4Content);
        dayContents[4] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day5Content);
        dayContents[5] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day6Content);
        dayContents[6] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day7Content);
        dayContents[7] = (TextView)dialog.findViewById(R.id.gameDailyBonus_day8Content);
    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogAttached()
     */
    @Override
    public void onDialogAttached()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivating()
     */
    @Override
    public void onDialogActivating()
    {
        // check if a bonus can be claimed
        boolean hasBonus = DailyBonus.hasBonus(getActivity());

        // set bonus even disabled if none available - to make clear that we got nothing
        collectButton.setEnabled(hasBonus);

        // get number of stored days
        int days = getActivity().getSharedPreferences("DailyPreferences", Context.MODE_PRIVATE).getInt("bonusDays", 0);
        // prevDays counts the days already done, and the collect button is enabled only while
        // hasBonus holds. Example: bonusDays 3 with an open bonus gives prevDays 2, so days 1 and
        // 2 get check marks and day 3 is claimable. After claiming, prevDays is 3, so days 1 to 3
        // are checked and day 4 is current but gray.
        int prevDays = days - (hasBonus ? 1 : 0);

        // walk forward and update stuff (mostly nice frame effect)
        for (int i = 0; i < dayContents.length; i++)
        {
            // handle the content if before day, in that case they should hold a check-mark-image
            if (i < prevDays)
            {
                // Done days show a check mark with the amount hidden; INVISIBLE keeps the amount's
                // space in the layout. Clearing the listener removes any claim listener left from
                // an earlier activation.
                dayContents[i].setBackgroundResource(R.drawable.ic_checkmark);
                dayAmounts[i].setVisibility(View.INVISIBLE);
                dayFrames[i].setBackgroundResource(R.drawable.dailybonus_framegray);
                dayFrames[i].setOnClickListener(null);
            }
            else
            {
                // Future days show gray coins and their amount, and cannot be clicked.
                if (i > prevDays)
                {
                    // basically all gray
                    dayContents[i].setBackgroundResource(R.drawable.ic_coinsgray);
                    dayAmounts[i].setVisibility(View.VISIBLE);
                    dayAmounts[i].setText("+"+String.valueOf(BONUS_AMOUNTS[i]));
                    dayFrames[i].setBackgroundResource(R.drawable.dailybonus_framegray);
                    dayFrames[i].setOnClickListener(null);
                }
                else
                {
                    // this is the current one, then check to make sure coins not yet claimed for this day
                    if (hasBonus)
                    {
                        dayContents[i].setBackgroundResource(R.drawable.ic_coins);
                        dayAmounts[i].setVisibility(View.VISIBLE);
                        dayAmounts[i].setText("+"+String.valueOf(BONUS_AMOUNTS[i]));
                        dayFrames[i].setBackgroundResource(R.drawable.dailybonus_frame);
                        // Only the current unclaimed day's frame gets the claim listener, which
                        // gives the user a second way to collect.
                        dayFrames[i].setOnClickListener(collectClickListener);
                    }
                    else
                    {
                        // looks gray
                        dayContents[i].setBackgroundResource(R.drawable.ic_coinsgray);
                        dayAmounts[i].setVisibility(View.VISIBLE);
                        dayAmounts[i].setText("+"+String.valueOf(BONUS_AMOUNTS[i]));
                        dayFrames[i].setBackgroundResource(R.drawable.dailybonus_framegray);
                        dayFrames[i].setOnClickListener(null);
                    }
                }
            }
        }

        // get weekday names for displaying them
        String[] weekdays = getActivity().getResources().getStringArray(R.array.popup_dailyBonus_days);

        // update the names, and headline for daily bonus box
        for (int i = 0; i < dayNames.length; i++)
        {
            // handle name and such (today, weekday, else)
            if (i + 1 == days)
            {
                // The slot at index days - 1 is labelled today; for example, bonusDays 3 labels
                // index 2. Every other slot takes the weekday string with the same index.
                dayNames[i].setText(getActivity().getString(R.string.popup_dailyBonus_today));
            }
            else
            {
                // Slots past the end of the string array get empty text instead of reading beyond
                // the array.
                if (i < weekdays.length)
                {
                    dayNames[i].setText(weekdays[i]);
                }
                else
                {
                    dayNames[i].setText("");
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivated()
     */
    @Override
    public void onDialogActivated()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogDeactivating()
     */
    @Override
    public void onDialogDeactivating()
    {

    }


}
