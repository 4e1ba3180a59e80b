/*
 * Keeps a pair of lists for each pooled entity kind, one for entities in play and one for spares,
 * so entities are reused rather than newly allocated. Acquiring pops a spare, appends it to the
 * active list and clears its destroyed flag; releasing pushes the entity back onto the spare list
 * and removes it from the active list. Three shared counters track load as entities move between
 * the lists. Bombs and drones use a separate NodePool type instead of list pairs.
 */
package app.asteroids.world;

import app.entities.Bouncer;
import app.entities.Coin;
import app.entities.Crate;
import app.entities.Crate2;
import app.entities.EnemyShip;
import app.entities.Homer;
import app.entities.Kamikaze;
import app.entities.Patroller;
import app.entities.PatrollingTurret;
import app.entities.PowerUp;
import app.entities.ShieldedTurret;
import app.entities.SpinningTurret;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.GenericArray;

public final class ObjectPools {

    public GenericArray<Bouncer> activeAsteroids = new GenericArray<>(Bouncer.class, 200);
    public GenericArray<Bouncer> freeAsteroids = new GenericArray<>(Bouncer.class, 200);

    public GenericArray<Kamikaze> activeKamikazes = new GenericArray<>(Kamikaze.class, 5);
    public GenericArray<Kamikaze> freeKamikazes = new GenericArray<>(Kamikaze.class, 5);

    public GenericArray<EnemyShip> activeSwarmers = new GenericArray<>(EnemyShip.class, 50);
    public GenericArray<EnemyShip> freeSwarmers = new GenericArray<>(EnemyShip.class, 50);

    public GenericArray<Patroller> activeBombers = new GenericArray<>(Patroller.class, 5);
    public GenericArray<Patroller> freeBombers = new GenericArray<>(Patroller.class, 5);

    public GenericArray<Crate2> activeCargoShips = new GenericArray<>(Crate2.class, 5);
    public GenericArray<Crate2> freeCargoShips = new GenericArray<>(Crate2.class, 5);

    public GenericArray<ShieldedTurret> activeBoss99 = new GenericArray<>(ShieldedTurret.class, 5);
    public GenericArray<ShieldedTurret> freeBoss99 = new GenericArray<>(ShieldedTurret.class, 5);

    public GenericArray<PatrollingTurret> activeBoss199 = new GenericArray<>(PatrollingTurret.class, 5);
    public GenericArray<PatrollingTurret> freeBoss199 = new GenericArray<>(PatrollingTurret.class, 5);

    public GenericArray<SpinningTurret> activeBoss299 = new GenericArray<>(SpinningTurret.class, 5);
    public GenericArray<SpinningTurret> freeBoss299 = new GenericArray<>(SpinningTurret.class, 5);

    public GenericArray<Coin> activeCoins = new GenericArray<>(Coin.class, 100);
    public GenericArray<Coin> freeCoins = new GenericArray<>(Coin.class, 100);

    public GenericArray<PowerUp> activePowerUps = new GenericArray<>(PowerUp.class, 50);
    public GenericArray<PowerUp> freePowerUps = new GenericArray<>(PowerUp.class, 50);

    /**
     * None of the counters below is touched when bombs or drones come and go.
     */
    public NodePool<Crate> bombs = new NodePool<>(Crate.class);

    public NodePool<Homer> drones = new NodePool<>(Homer.class);

    /**
     * Counts pooled entities currently in play; each enemy release lowers it by one, e.g. 5
     * becomes 4.
     */
    public int totalLoad = 0;
    /**
     * Counts enemies in play; each release of a kamikaze, swarmer, bomber or cargo ship lowers it
     * by one, e.g. 3 becomes 2.
     */
    public int enemyLoad = 0;
    /**
     * Raised once per successful asteroid acquire.
     */
    public int asteroidCount = 0;

    public EngineContext engine;

    public ObjectPools(EngineContext e) {
        engine = e;

    }
    /**
     * Returns null when no spare asteroid is left, so callers must check the result; the counters
     * change only when an asteroid is handed out.
     */
    public final Bouncer acquireAsteroid() {
        if (this.freeAsteroids.mSize <= 0) {
            return null;
        } else {
            // Acquiring raises totalLoad and asteroidCount; the release methods lower totalLoad
            // and enemyLoad.
            this.totalLoad++;
            this.asteroidCount++;
            Bouncer tmp = this.freeAsteroids.popGetBack();
            this.activeAsteroids.pushBack(tmp);
            // A reused asteroid may still carry the destroyed state from its last use, so it is
            // reset before being handed back.
            tmp.setDestroyed(false);
            return tmp;
        }
    }
    /**
     * A null argument leaves the lists and counters unchanged. The free list receives t without
     * checking that it is active, so each acquired bomber must be released exactly once.
     */
    public final void releaseBomber(Patroller t) {
        if (t != null) {
            this.totalLoad--;
            this.enemyLoad--;
            this.freeBombers.pushBack(t);
            this.activeBombers.swapRemove(t);
        }
    }
    /**
     * Same pattern as releaseBomber, for the cargo ship pool.
     */
    public final void releaseCargoShip(Crate2 u) {
        if (u != null) {
            this.totalLoad--;
            this.enemyLoad--;
            this.freeCargoShips.pushBack(u);
            this.activeCargoShips.swapRemove(u);
        }
    }
    /**
     * Same pattern, returning to the kamikaze pool.
     */
    public final void releaseKamikaze(Kamikaze e) {
        if (e != null) {
            this.totalLoad--;
            this.enemyLoad--;
            this.freeKamikazes.pushBack(e);
            this.activeKamikazes.swapRemove(e);
        }
    }
    /**
     * Same pattern, returning to the swarmer pool.
     */
    public final void releaseSwarmer(EnemyShip enemyShip) {
        if (enemyShip != null) {
            this.totalLoad--;
            this.enemyLoad--;
            this.freeSwarmers.pushBack(enemyShip);
            this.activeSwarmers.swapRemove(enemyShip);
        }
    }
    /**
     * Returns a power-up to its pool. Power-ups are not counted in the load counters.
     */
    public final void releasePowerUp(PowerUp p) {
        // Power-ups have no counter to lower, so the only work is moving p between the two lists.
        if (p != null) {
            this.freePowerUps.pushBack(p);
            this.activePowerUps.swapRemove(p);
        }
    }
}
