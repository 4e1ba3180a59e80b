/*
 * Runs the start-up version check for an app. checkVersion compares the installed package's
 * version code and name with the values saved in the VERSION_INORMATION preferences, saves the new
 * ones, and passes each skipped version code to the callback's applyUpdates. It may then show a
 * one-time consent dialog to users that isEuropeanUnion matches. Only after that step finishes
 * does it show the changelog for a newer version name, or report versionOK. The preferences are
 * the only state kept between launches: the stored version pair and the consent flag.
 */
package se.braravo.android.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import java.util.TimeZone;

public class VersionManager {

    //=== Constants ===============================================================================

    private final static String STORED_VERSION_NAME = "VersionName";
    private final static String STORED_VERSION_CODE = "VersionCode";
    private final static String VERSION_INORMATION = "VERSION_INFORMATION";

    /**
     * While true, a newer version name leads to the changelog viewer; while false it goes straight
     * to versionOK.
     */
    private static final boolean SHOW_CHANGELOG = true;

    //=== EUCountry enum ====================================================================================================================================

    public enum EUCountry {
        AT, BE, BG, HR, CY, CZ, DK, EE, FI, FR, DE, GR, HU, IE, IT, LV, LT, LU, MT, NL, PL, PT, RO, SK, SI, ES, SE, GB, GF, PF, TF, EL, UK, ME, IS, AL, RS, TR, MK;

        /**
         * Matches the given code against the constant names ignoring case, so "se" and "SE" both
         * match. Null or any unlisted code gives false.
         */
        public static boolean contains(String s) {
            for (EUCountry euCountry : EUCountry.values()) {
                if (euCountry.name().equalsIgnoreCase(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    //=== Static methods =====================================================================

    private static int[] versionStringToVersionArray(String versionString) {
        // Splits a dotted name into three numbers, starting from the defaults 1, 0, 0; "2.5.1"
        // yields {2, 5, 1} and "3.1" yields {3, 1, 0}.
        int[] version = { 1, 0, 0 };
        int versionCharacterIndex = 0;
        int versionItemIndex = 0;
        String buffer = "";
        while (versionCharacterIndex < versionString.length()) {
            char currentChar = versionString.charAt(versionCharacterIndex);
            // A part ends at a dot or at the last character, and the last character is appended
            // first. When a part will not parse, the exception is swallowed before the buffer is
            // cleared and the index advanced. That slot keeps its default and the bad text carries
            // into the next part, so "2.x.4" yields {2, 0, 0}. Parts past the third hit the array
            // bound and are dropped the same way.
            if ((currentChar == '.') || (versionCharacterIndex == versionString.length() - 1)) {
                try {
                    if(versionCharacterIndex == versionString.length() - 1) {
                        buffer = buffer + versionString.charAt(versionCharacterIndex);
                    }
                    version[versionItemIndex] = Integer.parseInt(buffer);
                    buffer = "";
                    versionItemIndex++;
                } catch(Exception ex) {
                }
            } else {
                buffer = buffer + versionString.charAt(versionCharacterIndex);
            }
            versionCharacterIndex++;
        }
        return version;
    }

    private static void applyUpdates(Activity mActivity, VersionInterface callbackInterface, int oldVersionCode, int newVersionCode) {
        int currentVersionCode = oldVersionCode;
        // Calls the callback once per version step, passing that step's starting code and the
        // final code. From 3 to 5 it calls applyUpdates(3, 5) and then applyUpdates(4, 5).
        while (currentVersionCode < newVersionCode) {
            callbackInterface.applyUpdates(currentVersionCode, newVersionCode);
            currentVersionCode++;
        }
    }

    public static void checkVersion(Activity mActivity, VersionInterface callbackInterface, boolean showConsent) {
        try {
            final Activity activity = mActivity;
            final VersionInterface versionCallback = callbackInterface;
            // Each package value falls back to a default, and the stored ones fall back to the
            // package values. On a first run nothing looks newer, so no updates are applied.
            final String packageVersionName = getPackageVersionName(activity, "1.0.0");
            final String storedVersionName = getStoredVersionName(activity, packageVersionName);
            final int packageVersionCode = getPackageVersionCode(activity, 1);
            final int storedVersionCode = getStoredVersionCode(activity, packageVersionCode);
            // The stored values were read above, before this overwrite. Because the new pair is
            // saved before any dialog appears, a later launch treats it as current even if the
            // changelog was never closed.
            storeVersionInformation(activity, packageVersionName, packageVersionCode);
            if (storedVersionCode < packageVersionCode) {
                applyUpdates(activity, versionCallback, storedVersionCode, packageVersionCode);
            }
            // The changelog decision waits until the consent step finishes, so the two dialogs are
            // not shown at the same time.
            showCookieConsent(activity, showConsent, new ConsentListener() {
                @Override
                public void onFinished() {
                    if (isNewerVersion(packageVersionName, storedVersionName)) {
                        if (SHOW_CHANGELOG) {
                            ChangeLogAutoViewer changeLogViewer = new ChangeLogAutoViewer(activity, versionCallback, packageVersionName);
                            changeLogViewer.run();
                        } else {
                            versionCallback.versionOK();
                        }
                    } else {
                        versionCallback.versionOK();
                    }
                }
            });
        } catch(Exception ex) {
            callbackInterface.versionOK();
        }
    }

    private static int getPackageVersionCode(Activity mActivity, int defaultValue) {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch(Exception ex) {
            return defaultValue;
        }
    }

    private static String getPackageVersionName(Activity mActivity, String defaultValue) {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch(Exception ex) {
            return defaultValue;
        }
    }

    private static int getStoredVersionCode(Activity mActivity, int defaultValue) {
        // Uses the same VERSION_INORMATION preferences file as storeVersionInformation. The
        // default is returned when no code has been stored yet.
        SharedPreferences preferences = mActivity.getSharedPreferences(VERSION_INORMATION, Activity.MODE_PRIVATE);
        return preferences.getInt(STORED_VERSION_CODE, defaultValue);
    }

    private static String getStoredVersionName(Activity mActivity, String defaultValue) {
        SharedPreferences preferences = mActivity.getSharedPreferences(VERSION_INORMATION, Activity.MODE_PRIVATE);
        return preferences.getString(STORED_VERSION_NAME, defaultValue);
    }

    /**
     * Tries three signals in turn: the SIM country, the network country, and the time zone. Each
     * check is guarded so that a failure moves on to the next.
     */
    private static boolean isEuropeanUnion(Activity mActivity) {
        try {
            TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String mResult = manager.getSimCountryIso();
            if ((mResult != null) && (mResult.length() == 2)) {
                if (EUCountry.contains(mResult.toUpperCase())) {
                    return true;
                }
            }
        } catch (Exception exception) {
        }
        try {
            TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // The network country is consulted only for phones that are neither CDMA nor without a
            // phone radio.
            if ((manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) && (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)) {
                String mResult = manager.getNetworkCountryIso();
                if ((mResult != null) && (mResult.length() == 2)) {
                    if (EUCountry.contains(mResult.toUpperCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
        }
        try {
            String mResult = TimeZone.getDefault().getID().toLowerCase();
            // The time zone ID is lower-cased, so "Europe/Stockholm" becomes "europe/stockholm",
            // which has 16 characters, contains "euro", and counts as a match.
            if (mResult.length() >= 10 && mResult.contains("euro")) {
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * True when the first part that differs is higher in the package version. Equal names give
     * false.
     */
    private static boolean isNewerVersion(String packageVersionName, String storedVersionName) {
        int[] packageVersion = versionStringToVersionArray(packageVersionName);
        int[] storedVersion = versionStringToVersionArray(storedVersionName);
        // Both arrays have three entries. For "2.4.0" against a stored "2.3.9", index 0 ties and
        // index 1 has 4 over 3, so the result is true.
        for (int i = 0; ((i < packageVersion.length) && (i < storedVersion.length)); i++) {
            if (storedVersion[i] < packageVersion[i]) {
                return true;
            }
            if (storedVersion[i] > packageVersion[i]) {
                return false;
            }
        }
        return false;
    }

    private static void showCookieConsent(final Activity mActivity, boolean showConsent, final ConsentListener consentListener) {
        // Set once the dialog is shown, meaning the dialog's buttons will call the listener
        // instead of the code below. Every other path, including an exception before show, calls
        // it straight away.
        boolean finishedShowingConsent = false;
        if (showConsent) {
            try {
                if (isEuropeanUnion(mActivity)) {
                    final Activity activity = mActivity;
                    final ConsentListener _consentListener = consentListener;
                    final SharedPreferences preferences = mActivity.getSharedPreferences("localCookiePreferences", Activity.MODE_PRIVATE);
                    final boolean isCookieConsentShown = preferences.getBoolean("isCookieConsentShown", false);
                    if (!isCookieConsentShown) {
                        final Dialog dialog = new Dialog(activity, R.style.ConsentDialogTheme);
                        dialog.setContentView(R.layout.consent_layout);
                        final String link = (String)activity.getText(R.string.consent_link_link);

                        Button infoButton = (Button)dialog.findViewById(R.id.consent_InfoButton);
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The info button opens the consent_link_link string as a URL in
                                // another app and leaves the dialog open.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                activity.startActivity(i);
                            }
                        });

                        Button okButton = (Button)dialog.findViewById(R.id.consent_OkButton);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Pressing OK and cancelling both save the flag before notifying,
                                // so the dialog is not offered again once either has happened.
                                preferences.edit().putBoolean("isCookieConsentShown", true).commit();
                                _consentListener.onFinished();
                            }
                        });

                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                                preferences.edit().putBoolean("isCookieConsentShown", true).commit();
                                _consentListener.onFinished();
                            }
                        });

                        dialog.show();
                        finishedShowingConsent = true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (!finishedShowingConsent) {
            consentListener.onFinished();
        }
    }

    private static void storeVersionInformation(Activity mActivity, String versionName, int versionCode) {
        SharedPreferences preferences = mActivity.getSharedPreferences(VERSION_INORMATION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(STORED_VERSION_NAME, versionName);
        editor.putInt(STORED_VERSION_CODE, versionCode);
        // commit writes synchronously, so the values are saved before checkVersion goes on.
        editor.commit();
    }

}
