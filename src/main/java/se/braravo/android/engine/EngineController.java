/*
 * Keeps a stack of EngineState objects on top of an EngineGL and routes activity lifecycle events,
 * back presses and splash requests to them. pushState, setState and popState post their stack
 * edits to the UI thread with runOnUiThread, then hand the new top state to the engine; popping
 * the last state finishes the activity. setGameEngine must be called before any state change,
 * because those calls use mGameEngine, and it registers this controller for initialization
 * failures, which call onStateFailed and then pop the failed state. pause and resume act only
 * after start has run.
 */
package se.braravo.android.engine;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import java.util.Vector;

import se.braravo.android.engine.splash.SplashListener;
import se.braravo.android.engine.splash.SplashManager;
import se.braravo.android.engine.splash.SplashScreen;
import se.braravo.android.utils.dialogs.DialogManager;
import se.braravo.android.utils.popups.PopupManager;

public abstract class EngineController  implements EngineGL.EngineStateListener {
	public Activity mActivity;
	private PopupManager mPopupManager;
	private DialogManager mDialogManager;
	private SplashManager mSplashManager;
	private RelativeLayout mMainView;
	public EngineGL mGameEngine;
	/**
	 * The last element is the active state; it is read directly by some methods and changed inside
	 * posted UI-thread runnables by others.
	 */
	private Vector<EngineState> mStateStack = new Vector<EngineState>();
	private boolean mStarted = false;

	public EngineController(Activity activity, SplashManager splashManager, RelativeLayout mainView) {
		mActivity = activity;
		mSplashManager = splashManager;
		mMainView = mainView;
	}

	public DialogManager getDialogManager() {
		return mDialogManager;
	}

	public RelativeLayout getMainView() {
		return mMainView;
	}

	public PopupManager getPopupManager() {
		return mPopupManager;
	}

	public final EngineState getTopState() {
		if (mStateStack != null && mStateStack.size() > 0) {
			return mStateStack.get(mStateStack.size() - 1);
		}

		return null;
	}

	public abstract boolean handleBackPressed();

	/**
	 * With no splash manager the listener is told at once with (false, true), so callers get a
	 * completion either way; showSplash does the same.
	 */
	public final void hideSplash(SplashListener splashListener) {
		if (mSplashManager != null) {
			mSplashManager.hideSplash2(splashListener);
		} else {
			if (splashListener != null) {
				splashListener.onActionFinished(false, true);
			}
		}
	}

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Order of handling when no splash is visible: popup, then dialog, then the top state, then
	 * the subclass hook; if none consumes it and a state exists, the top state is popped. Returns
	 * false only when nothing handled it and the stack is empty. While a splash is visible the
	 * press is always consumed.
	 */
	public final boolean onBackPressed() {
		if (mSplashManager == null || !mSplashManager.isSplashVisible()) {
			if (mPopupManager != null && mPopupManager.onBackPressed()) {
				return true;
			}

			if (mDialogManager != null && mDialogManager.onBackPressed()) {
				return true;
			}

			if (mStateStack.size() > 0) {
				EngineState state = mStateStack.lastElement();
				if (state.handleBackPressed()) {
					return true;
				}
			}

			if (handleBackPressed()) {
				return true;
			}

			if (mStateStack.size() > 0) {
				popState();
				return true;
			}
		} else {
			// No splash popping allowed
			return true;
		}

		return false;
	}

	@Override
	public final void onFailedToInitializeState(final EngineState engineState) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onStateFailed(engineState);
				popState();	
			}
		});
	}

	public abstract void onSettingsChanged();

	public abstract void onStart();

	public abstract void onStateFailed(final EngineState engineState);

	/**
	 * Should be called when the activity pauses/is paused/gets pushed to background
	 */
	public void pause() {
		// Runs on the calling thread, unlike resume, which is posted to the UI thread.
		if (mStarted) {
			if (mStateStack.size() > 0) {
				EngineState state = mStateStack.get(mStateStack.size() - 1);
				state.pause();
			}
		}
	}
	
	public abstract void popPresentState();
	
	/**
	 * Example: stack [menu, game] becomes [menu] and the engine switches to menu; stack [menu]
	 * becomes empty and the activity finishes.
	 */
	public final void popState() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mStateStack.size() > 0) {
					mStateStack.remove(mStateStack.size() - 1);
				}
				
				EngineState state = mStateStack.size() > 0 ? mStateStack.get(mStateStack.size() - 1) : null;
				if (state != null) {
					mGameEngine.setState(state);
				} else {
					// No state, we have to exit
					mActivity.finish();
				}
			}
		});
	}
	
	public final void pushState(final EngineState state) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (state != null) {
					// Only the top is compared, so pushing the current top adds no duplicate but
					// still re-sends it to the engine; the same state deeper in the stack can be
					// added again.
					if (state != getTopState()) {
						mStateStack.add(state);
					}
					
					mGameEngine.setState(state);
				}
			}
		});
	}

	/**
	 * Should be called when the activity resumes
	 */
	public void resume() {
		if (mStarted && mStateStack.size() > 0) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again because the stack may have been emptied by a pop posted before
					// this runnable ran.
					if (mStateStack.size() > 0) {
						EngineState state = mStateStack.get(mStateStack.size() - 1);
						state.resume();
					}
				}
			});
		}
	}

	public void setDialogManager(DialogManager dialogManager) {
		mDialogManager = dialogManager;
	}

	public void setGameEngine(EngineGL gameEngine) {
		mGameEngine = gameEngine;
		mGameEngine.setEngineStateListener(this);
	}	

	public void setPopupManager(PopupManager popupManager) {
		mPopupManager = popupManager;
	}	

	public void setSettingsChanged() {
		// May be used if settings affect engine
		mGameEngine.onSettingsChanged();

		// May be used if settings affect activity
		onSettingsChanged();
	}

	public final void setSplash(SplashScreen splashScreen) {
		if (mSplashManager != null) {
			mSplashManager.setSplash(splashScreen);
		}
	}

	/**
	 * Replaces the top entry, keeping the stack depth; on an empty stack the state becomes the
	 * first entry.
	 */
	public final void setState(final EngineState state) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (state != null) {
					if (mStateStack.size() > 0) {
						mStateStack.set(mStateStack.size() - 1, state);
					} else {
						mStateStack.add(state);
					}
					
					mGameEngine.setState(state);
				}
			}
		});
	}

	public final void showSplash(double fadeInDuration, double fadeOutDuration, SplashListener splashListener) {
		if (mSplashManager != null) {
			mSplashManager.showSplash(fadeInDuration, fadeOutDuration, splashListener);
		} else {
			if (splashListener != null) {
				splashListener.onActionFinished(false, true);
			}
		}
	}

	/**
	 * mStarted makes onStart run once and also gates pause and resume.
	 */
	public final void start() {
		if (!mStarted) {
			mStarted = true;

			onStart();
		}
	}	
}
