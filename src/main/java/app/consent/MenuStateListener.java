package app.consent;

import app.asteroids.screens.AsteroidsController;

/**
 * The menu state's link back to the controller that starts games.
 */
public abstract class MenuStateListener {
    protected abstract AsteroidsController getController();
}
