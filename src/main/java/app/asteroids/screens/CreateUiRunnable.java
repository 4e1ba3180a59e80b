/*
 * Wraps one engine state so its createUIElements call can be posted to the UI thread; createState
 * posts it for each state it builds.
 */
package app.asteroids.screens;

import se.braravo.android.engine.EngineState;

public final class CreateUiRunnable implements Runnable {
	public final EngineState state;

	public CreateUiRunnable(EngineState state) {
		this.state = state;
	}

	@Override
	public void run() {
		state.createUIElements();
	}
}
