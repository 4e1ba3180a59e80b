package app.splash;

import android.app.Activity;

import se.braravo.asteroidshooter.R;

/**
 * Covers the switch back to the menu.
 */
public class MenuSplashScreen extends LoadingSplashScreen {

    public MenuSplashScreen(Activity activity) {
        super(activity, R.layout.splash_menu);
    }
}
