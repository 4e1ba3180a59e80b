package se.braravo.android.engine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import se.braravo.android.utils.dialogs.DialogManager;
import se.braravo.android.utils.popups.PopupManager;
import se.braravo.android.version.VersionInterface;
import se.braravo.android.version.VersionManager;

///////////////////////////////////////////////////////////////////////////////////
//
//  SIGNATURE: public abstract class EngineActivity extends Activity implements VersionInterface, EngineGL.EngineEventListener
/**
 * Activity class used to run a OpenGL-based game using the EngineGL class. The 
 * activity sets up an OpenGLView and an EngineGL object once the version
 * check has passed. The activity is also
 * responsible for forwarding the 3D engine the following events:
 * <ul>
 * 		<li> Surface changes</li>
 * 		<li> Activity start and stop</li>
 * </ul>
 * The activity also deals with errors regarding the GL version on Android
 * device. If the Android device does not support OpenGL ES 2.0, the game
 * will not be started.
 */
public abstract class EngineActivity extends Activity implements VersionInterface, EngineGL.EngineEventListener 
{

	////////////////////////////////////////////////////////////////////
	// Member data
	////////////////////////////////////////////////////////////////////

	
	/** View used for displaying GL graphics. */
	private OpenGLView mGLView; 

	private EngineGL mGameEngine;

	private EngineController mEngineController;

	/**
	 * Set only in versionOK(). onResume() uses it to decide whether to run the version check
	 * again.
	 */
	private boolean mVersionOK;

	
	////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////

	/**
	 * Construct the empty EngineActivity.
	 */
	public EngineActivity() 
	{
		mGLView = null;
		mGameEngine = null;
		mEngineController = null;
		mVersionOK = false;
	}

	////////////////////////////////////////////////////////////////////
	// Built-in Android function overrides
	////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////
	//
	//	SIGNATURE: public void onCreate(Bundle savedInstanceState)
	/**
	 * This function configures the window and sets the main layout.
	 * <p>
	 * NOTE: If the device does not support OpenGL ES 2.0, a message
	 * is shown and the activity is finished.
	 * 
	 * @param savedInstanceState Contains the last known state of the activity, it it was stopped
	 */
	public void onCreate(Bundle savedInstanceState) 
	{

		// make sure no title bars are shown
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// let the superclass perform its initialization first
		super.onCreate(savedInstanceState);

		// try to minimize the use of memory
		System.gc();

		// check if we are able to run the OpenGL part of this Activity
		if (this.checkGLVersion()) {

			// set the window so that we get as much screen space as possible
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Set the GUI containing the buttons
			setContentView(this.getMainLayoutId());

			// set so that the volume keys control the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		else {

			Log.w("EngineActivity", "The device does not support OpenGL ES 2.");

			Toast t = Toast.makeText(this, "The device does not support OpenGL ES 2.", Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();

			finish();
		}
	}

	///////////////////////////////////////////////////////////////////////
	//
	//	SIGNATURE: public void onDestroy()
	/**
	 * This method is invoked by the system when the activity is to
	 * be closed. It closes down the game engine.
	 */
	public void onDestroy() 
	{
		// The engine reference is cleared after shutdown so later lifecycle callbacks skip it.
		super.onDestroy();

		// indicate to game engine that it should be closed down
		if (mGameEngine != null) {
			mGameEngine.onDestroy();
			mGameEngine = null;
		}
	}



	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is offered first to the engine controller, then to the subclass. It goes to
		// the superclass only if neither consumed it.
		boolean consumed = false;
		
		if (mEngineController != null) {
			consumed = mEngineController.onActivityResult(requestCode, resultCode, data);
		}
		
		if (!consumed) {
			consumed = handleActivityResult(requestCode, resultCode, data);
		}
		
		if (!consumed) {	
			super.onActivityResult(requestCode, resultCode, data);
		}
	}



	///////////////////////////////////////////////////////////////////////
	//
	//	SIGNATURE:public void onPause()
	/**
	 * This method is invoked by the system when the activity goes out of focus
	 * (e.g. if someone takes an incoming call). This method pauses the engine
	 * controller and tells the GL view to pause as well, since it is not 
	 * visible anyway.
	 */
	public void onPause() 
	{
		super.onPause();

		// The null checks cover pauses that happen before versionOK() has created the controller
		// and view.
		if (mEngineController != null) {
			mEngineController.pause();
		}

		if(mGLView != null)
			mGLView.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// Until versionOK() has run, the engine, view and controller do not exist, so each resume
		// repeats the version check instead of resuming them.
		if (!mVersionOK || mGLView == null || mEngineController == null) {
			VersionInterface versionInterface = this;
			VersionManager.checkVersion(this, versionInterface, false);

		} else {
			// The subclass hook runs before the view and controller resume. versionOK() keeps this
			// same order.
			onResuming();

			mGLView.onResume();
			mEngineController.resume();
		}

}

	
	public abstract void onResuming();

	///////////////////////////////////////////////////////////////////////////////////
	//
	//	SIGNATURE: public void onStart()
	/**
	 * This method allows the activity to start the 3D engine when the activity
	 * is started. This is only done if the engine has already been referenced by 
	 * the activity (i.e. it is not null).
	 * <p>
	 * <b>NOTE:</b> This method starts the engine, rather than the game. If you only 
	 * start the engine, it is in idle mode, and no game action can take place.
	 */
	public final void onStart() 
	{
		super.onStart();

		// On first launch this is null, because the engine is created later from onResume().
		// initiateEngine() starts it itself.
		if (mGameEngine != null) 
			mGameEngine.onStart();
	}


	///////////////////////////////////////////////////////////////////////////////////
	//
	//	SIGNATURE: public void onStop()
	/**
	 * This method allows the activity to stop the 3D engine when the window
	 * is no longer visible to the user. This is only done if the engine 
	 * has already been referenced by the activity (i.e. it is not null).
	 * <p>
	 * <b>NOTE:</b> This method stops the engine, rather than the game. If you only 
	 * stop the engine, it is in idle mode, and no game action can take place.
	 */
	public final void onStop() 
	{
		super.onStop();

		if (mGameEngine != null) 
			mGameEngine.onStop();
	}



	@Override
	public final void onBackPressed() {

		if (mEngineController == null) {
			// no engine controller defined, so simply finish the current activity
			finish();
		}
		else {
			// ask the engine controller to handle the back-pressed event			
			if (!mEngineController.onBackPressed()) {
				// the back pressed event was not consumed, 
				// so finish this activity
				finish();
			}
		}
	}


	////////////////////////////////////////////////////////////////////
	// VersionInterface implementation
	////////////////////////////////////////////////////////////////////

	@Override
	public void versionOK() {
		mVersionOK = true;
		
		// This must come first, because mGLView and mEngineController are null until
		// initiateEngine() creates them.
		initiateEngine();
		
		onResuming();
		
		mGLView.onResume();
		mEngineController.resume();
	}


	////////////////////////////////////////////////////////////////////
	// Methods overridden by subclasses
	////////////////////////////////////////////////////////////////////

	public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	public abstract AbstractGameContext getGameContext();
	
	public abstract void setupEngineParameters(EngineContext engineContext, EngineController controller);
	
	public abstract EngineController createEngineController();
	
	public abstract EngineProperties getEngineProperties();
	
	public abstract int getMainLayoutId();

	public abstract int getPopupWindowParentId();

	public abstract int getDialogWindowParentId();

	public abstract int getGameWindowParentId();
	

	////////////////////////////////////////////////////////////////////
	// Methods invoked by EngineEventListener
	////////////////////////////////////////////////////////////////////

	@Override
	public void onSurfaceChanged() {
		
		// Posted to the UI thread so the controller is started there, whatever thread reports the
		// surface change.
		runOnUiThread(new Runnable() {
		    public void run() {
		    	if (mEngineController != null) mEngineController.start();
		    }
		});
	}
		
		
	public abstract void onEngineInitialized(EngineContext engineContext, EngineController engineController);


	////////////////////////////////////////////////////////////////////
	// Private methods
	////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////////
	//
	//  SIGNATURE: private void initiateEngine()
	/**
	 * Initializes the basic 3D engine, the engine controller with its popup and 
	 * dialog managers, and the OpenGL view, and then lets the subclass set up 
	 * the game.
	 */
	private void initiateEngine() {

		// The layout from getMainLayoutId() must contain these three ids as RelativeLayout views.
		// It is set in onCreate() only when the GL check passes.
		RelativeLayout gamePanel = (RelativeLayout) findViewById(getGameWindowParentId());

		RelativeLayout popupWindowPanel = (RelativeLayout) findViewById(getPopupWindowParentId());
		RelativeLayout dialogWindowPanel = (RelativeLayout) findViewById(getDialogWindowParentId());

		int desiredScreenWidth = getEngineProperties().mDesiredScreenWidth;
		int desiredScreenHeight = getEngineProperties().mDesiredScreenHeight;

		mGameEngine = new EngineGL(this, this, 
				getEngineProperties().mNumConcurrentSounds,
				getEngineProperties().mEnableAccelerometer,
				desiredScreenWidth, desiredScreenHeight);

		// The activity's onStart() ran before the engine existed, so the engine is started
		// explicitly here.
		mGameEngine.onStart();

		mGameEngine.setDebugging(getEngineProperties().mDebugging);

		// The controller receives the engine and both managers before the OpenGL view is built
		// around the same engine.
		mEngineController = createEngineController();
		
		mEngineController.setGameEngine(mGameEngine);
		mEngineController.setPopupManager(new PopupManager(this, popupWindowPanel));
		mEngineController.setDialogManager(new DialogManager(this, dialogWindowPanel));

		// Create and configure an OpenGLView, i.e. a subclass of 
		// the GLSurfaceView, to be attached to the GUI
		mGLView = new OpenGLView(this, mGameEngine);


		// Create the layout params for the OpenGL view. The layout params 
		// defined here are specific for the RelativeLayout class.

		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Add the OpenGL view to the game panel
		gamePanel.addView(mGLView, layoutParams);

		// The game context is set up before setupEngineParameters and onEngineInitialized, so
		// subclass code in those callbacks can already use it.
		getGameContext().setup(mGameEngine.getEngineContext(), mEngineController);
		
		setupEngineParameters(mGameEngine.getEngineContext(), mEngineController);
		
		
		// engine is ready, so let the subclass know about it
		onEngineInitialized(mGameEngine.getEngineContext(), mEngineController);
	}

	
	//////////////////////////////////////////////////////////////////////////////////////////
	//
	//  SIGNATURE: private boolean checkGLVersion()
	/**
	 * Method that checks if the Android device supports the correct version of 
	 * OpenGL ES, i.e. version 2.0.
	 */
	private boolean checkGLVersion() {
		// check for the correct version of OpenGL ES
		final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

		// reqGlEsVersion keeps the major version in the upper 16 bits, so 131072 (0x20000) stands
		// for OpenGL ES 2.0. Any later version also passes.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 131072;

		return supportsEs2;
	}


}
