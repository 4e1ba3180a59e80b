/*
 * Opens the ad manager's privacy form when the settings popup's privacy link is clicked.
 */
package app.dialogs;

import android.view.View;

import se.braravo.android.ads.AdManager2;

public class PrivacyLinkListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AdManager2 adManager = AdManager2.getInstance();
        adManager.openPrivacyForm();
    }
}
