/*
 * Application subclass whose onCreate only calls the base implementation.
 */
package se.braravo.asteroidshooter;

import android.app.Application;

public class AsteroidsApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
