package app.asteroids.world;

/**
 * Marker for the game-side receiver of world events (WorldController.listener).
 */
public interface GameEventSink {
}
