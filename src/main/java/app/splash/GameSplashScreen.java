package app.splash;

import android.app.Activity;

import se.braravo.asteroidshooter.R;

/**
 * Covers the switch into and out of a game.
 */
public class GameSplashScreen extends LoadingSplashScreen {

    public GameSplashScreen(Activity activity) {
        super(activity, R.layout.splash_game);
    }
}
