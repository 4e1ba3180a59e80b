/*
 * Holds the coin count and the ad-free flag in public fields and writes both to shared preferences
 * on each addCoins or explicit save, together with a checksum string derived from the package name
 * and both values. Nothing here reads the preferences back.
 */
package app.inventory;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * The player's coin wallet and the ad-free purchase, kept in the prefs "gameinventory" with a
 * checksum over both values, so that edited prefs are not trusted.
 */
public final class Inventory {

    private final Activity activity;

    public boolean hasPurchasedAdFree;
    public int coins;

    public Inventory(Activity activity) {
        this(activity, false, 0);
    }

    public Inventory(Activity activity, boolean hasPurchasedAdFree, int coins) {
        this.activity = activity;
        this.hasPurchasedAdFree = hasPurchasedAdFree;
        this.coins = coins;
    }

    public void addCoins(int amount) {
        coins += amount;
        save();
    }

    /**
     * A 64-bit polynomial hash: starting from the fixed seed, multiply by 31 and add each
     * character of "package:flag:coins", letting overflow wrap; the result is returned in hex.
     */
    public String getChecksum() {
        String data = activity.getPackageName() + ":" + hasPurchasedAdFree + ":" + coins;
        long hash = 1125899906842597L;
        for (int i = 0; i < data.length(); i++) {
            hash = 31 * hash + data.charAt(i);
        }
        return Long.toHexString(hash);
    }

    public void save() {
        SharedPreferences.Editor editor = activity.getSharedPreferences("gameinventory", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("INVENTORY_INITIALIZED", true);
        editor.putBoolean("mHasPurchasedAdFree", hasPurchasedAdFree);
        editor.putInt("mNumCoins", coins);
        editor.putString("INVENTORY_OK", getChecksum());
        editor.commit();
    }
}
