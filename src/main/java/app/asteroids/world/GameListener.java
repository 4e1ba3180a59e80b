package app.asteroids.world;

/**
 * Marker for the game state's handle kept in WorldController.gameListener.
 */
public interface GameListener {
}
