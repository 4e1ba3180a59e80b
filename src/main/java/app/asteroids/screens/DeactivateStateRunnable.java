/*
 * Runnable that beginGame posts to the UI thread to deactivate the menu; controller.menuState must
 * already be set when it runs.
 */
package app.asteroids.screens;

public final class DeactivateStateRunnable implements Runnable {
	public final AsteroidsController controller;

	public DeactivateStateRunnable(AsteroidsController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.menuState.onStateDeactivating();
	}
}
