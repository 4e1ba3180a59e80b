/*
 * Declares eleven destruction callbacks, each typed to the entity class it reports, so the
 * implementer can handle each kind without casts, plus one request for a visual effect.
 */
package app.asteroids.world;

import app.entities.Bouncer;
import app.entities.Crate;
import app.entities.Crate2;
import app.entities.EnemyShip;
import app.entities.Homer;
import app.entities.Kamikaze;
import app.entities.Patroller;
import app.entities.PatrollingTurret;
import app.entities.PlayerShip;
import app.entities.ShieldedTurret;
import app.entities.SpinningTurret;

import se.braravo.android.core.math.Vector3f;

/**
 * Destruction and effect callbacks that the entities and spawners report to the world.
 */
public interface GameListener2 {

    void onPlayerDestroyed(PlayerShip player);

    void onBombDestroyed(Crate bomb);

    void onDroneDestroyed(Homer drone);

    void onCargoShipDestroyed(Crate2 cargo);

    void onBomberDestroyed(Patroller bomber);

    void onBoss99Destroyed(ShieldedTurret boss);

    void onBoss199Destroyed(PatrollingTurret boss);

    void onBoss299Destroyed(SpinningTurret boss);

    void onSwarmerDestroyed(EnemyShip swarmer);

    void onKamikazeDestroyed(Kamikaze kamikaze);

    void onAsteroidDestroyed(Bouncer asteroid);

    /**
     * Reports no destruction, only a point and a direction; SparkEffect, the hit-spark system,
     * takes its velocity as direction times speed.
     */
    void spawnSparks(Vector3f position, Vector3f direction);
}
