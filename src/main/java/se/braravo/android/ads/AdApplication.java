/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package se.braravo.android.ads;

import android.app.Application;

public class AdApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
