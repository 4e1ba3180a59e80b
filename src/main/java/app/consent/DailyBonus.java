/*
 * Tracks a daily-login streak in the "DailyPreferences" store, keyed on calendar day.
 * checkDailyBonus compares the saved day with today and yesterday: a consecutive day adds one to
 * bonusDays, a later gap resets the streak to 1, and either case sets hasBonus. Any other case
 * rewrites the saved day as today and keeps both counters. hasBonus reads the flag back.
 */
package app.consent;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Calendar;

public final class DailyBonus {
    public static void checkDailyBonus(Activity context) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        SharedPreferences prefs = context.getSharedPreferences("DailyPreferences", Activity.MODE_PRIVATE);
        // Missing keys default to today's fields. On the very first run the saved date therefore
        // equals today, and the same-day path stores today with bonusDays 0 and hasBonus false.
        int storedYear = prefs.getInt("storedYear", year);
        int storedMonth = prefs.getInt("storedMonth", month);
        int storedDay = prefs.getInt("storedDay", day);

        // Only the date fields are replaced, so storedDate keeps the current time of day. MONTH is
        // zero-based both when saved and when read back.
        Calendar storedDate = Calendar.getInstance();
        storedDate.set(Calendar.YEAR, storedYear);
        storedDate.set(Calendar.MONTH, storedMonth);
        storedDate.set(Calendar.DAY_OF_MONTH, storedDay);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        if (!isSameDay(storedDate, today)) {
            // Example: the saved day is yesterday and bonusDays is 4, so today is saved with
            // bonusDays 5.
            if (isSameDay(storedDate, yesterday)) {
                int bonusDays = prefs.getInt("bonusDays", 0) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("storedYear", today.get(Calendar.YEAR));
                editor.putInt("storedMonth", today.get(Calendar.MONTH));
                editor.putInt("storedDay", today.get(Calendar.DAY_OF_MONTH));
                editor.putInt("bonusDays", bonusDays);
                editor.putBoolean("hasBonus", true);
                editor.commit();
            } else if (today.after(storedDate)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("storedYear", today.get(Calendar.YEAR));
                editor.putInt("storedMonth", today.get(Calendar.MONTH));
                editor.putInt("storedDay", today.get(Calendar.DAY_OF_MONTH));
                editor.putInt("bonusDays", 1);
                editor.putBoolean("hasBonus", true);
                editor.commit();
            } else {
                // The saved day lies after today, for example after the device clock moved back.
                // The date is re-saved as today with both counters unchanged.
                saveDailyState(prefs, today);
            }
        } else {
            saveDailyState(prefs, today);
        }
    }

    public static boolean hasBonus(Activity context) {
        return context.getSharedPreferences("DailyPreferences", Activity.MODE_PRIVATE)
                .getBoolean("hasBonus", false);
    }

    /**
     * Compares year, month and day-of-month only, so any two instants within the same local day
     * match.
     */
    public static final boolean isSameDay(Calendar date1, Calendar date2) {
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
               date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
               date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Rewrites the saved day as today and writes the current bonusDays and hasBonus back
     * unchanged. commit writes synchronously.
     */
    public static final void saveDailyState(SharedPreferences prefs, Calendar today) {
        int bonusDays = prefs.getInt("bonusDays", 0);
        boolean hasBonus = prefs.getBoolean("hasBonus", false);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("storedYear", today.get(Calendar.YEAR));
        editor.putInt("storedMonth", today.get(Calendar.MONTH));
        editor.putInt("storedDay", today.get(Calendar.DAY_OF_MONTH));
        editor.putInt("bonusDays", bonusDays);
        editor.putBoolean("hasBonus", hasBonus);
        editor.commit();
    }
}
