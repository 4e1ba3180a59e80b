package app.splash;

import android.app.Activity;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import se.braravo.asteroidshooter.R;

/**
 * The splash shown while the game loads; the menu and game splashes show their own layouts the
 * same way. Each fades in and out.
 */
public class LoadingSplashScreen extends se.braravo.android.engine.splash.SplashScreen {

    public LoadingSplashScreen(Activity activity) {
        this(activity, R.layout.splash_loading);
    }

    protected LoadingSplashScreen(Activity activity, int layoutId) {
        super(activity);
        setup((RelativeLayout) activity.getLayoutInflater().inflate(layoutId, null),
                AnimationUtils.loadAnimation(activity, se.braravo.android.utils.R.anim.alpha_in_quick),
                AnimationUtils.loadAnimation(activity, se.braravo.android.utils.R.anim.alpha_out_quick));
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivating() {
    }
}
