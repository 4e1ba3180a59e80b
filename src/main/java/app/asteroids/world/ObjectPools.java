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

/**
 * Pools of game entities: each type has an active list and a free list, and objects move between
 * them rather than being allocated during play.
 */
public final class ObjectPools {

    public GenericArray<Bouncer> activeUnits = new GenericArray<>(Bouncer.class, 200);
    public GenericArray<Bouncer> freeUnits = new GenericArray<>(Bouncer.class, 200);

    public GenericArray<Kamikaze> activeFlags = new GenericArray<>(Kamikaze.class, 5);
    public GenericArray<Kamikaze> freeFlags = new GenericArray<>(Kamikaze.class, 5);

    public GenericArray<EnemyShip> activeMarkers = new GenericArray<>(EnemyShip.class, 50);
    public GenericArray<EnemyShip> freeMarkers = new GenericArray<>(EnemyShip.class, 50);

    public GenericArray<Patroller> activeEffects = new GenericArray<>(Patroller.class, 5);
    public GenericArray<Patroller> freeEffects = new GenericArray<>(Patroller.class, 5);

    public GenericArray<Crate2> activeBodies = new GenericArray<>(Crate2.class, 5);
    public GenericArray<Crate2> freeBodies = new GenericArray<>(Crate2.class, 5);

    public GenericArray<ShieldedTurret> activeShapes = new GenericArray<>(ShieldedTurret.class, 5);
    public GenericArray<ShieldedTurret> freeShapes = new GenericArray<>(ShieldedTurret.class, 5);

    public GenericArray<PatrollingTurret> activeJoints = new GenericArray<>(PatrollingTurret.class, 5);
    public GenericArray<PatrollingTurret> freeJoints = new GenericArray<>(PatrollingTurret.class, 5);

    public GenericArray<SpinningTurret> activeSensors = new GenericArray<>(SpinningTurret.class, 5);
    public GenericArray<SpinningTurret> freeSensors = new GenericArray<>(SpinningTurret.class, 5);

    public GenericArray<Coin> activeNodes = new GenericArray<>(Coin.class, 100);
    public GenericArray<Coin> freeNodes = new GenericArray<>(Coin.class, 100);

    public GenericArray<PowerUp> activeTimers = new GenericArray<>(PowerUp.class, 50);
    public GenericArray<PowerUp> freeTimers = new GenericArray<>(PowerUp.class, 50);

    public NodePool<Crate> spatialIndexC = new NodePool<>(Crate.class);

    public NodePool<Homer> spatialIndexJ = new NodePool<>(Homer.class);

    public int activeCount = 0;
    public int liveCount = 0;
    public int usedCount = 0;

    public EngineContext engine;

    public ObjectPools(EngineContext e) {
        engine = e;

    }
    /**
     * Returns null when the free list is empty, so callers must handle null. The destroyed flag is
     * cleared so a recycled unit starts live.
     */
    public final Bouncer acquireUnit() {
        if (this.freeUnits.mSize <= 0) {
            return null;
        } else {
            // Acquiring raises activeCount and usedCount; the release methods lower activeCount
            // and liveCount.
            this.activeCount++;
            this.usedCount++;
            Bouncer tmp = this.freeUnits.popGetBack();
            this.activeUnits.pushBack(tmp);
            tmp.setDestroyed(false);
            return tmp;
        }
    }
    /**
     * Null is ignored and leaves the counters alone. Releasing the same object twice adds it to
     * the free list twice and lowers both counters twice.
     */
    public final void releaseEffect(Patroller t) {
        if (t != null) {
            this.activeCount--;
            this.liveCount--;
            this.freeEffects.pushBack(t);
            this.activeEffects.swapRemove(t);
        }
    }
    /**
     * Same pattern as releaseEffect, for the body pool.
     */
    public final void releaseBody(Crate2 u) {
        if (u != null) {
            this.activeCount--;
            this.liveCount--;
            this.freeBodies.pushBack(u);
            this.activeBodies.swapRemove(u);
        }
    }
    /**
     * Same pattern, returning to the flag pool.
     */
    public final void releaseTile(Kamikaze e) {
        if (e != null) {
            this.activeCount--;
            this.liveCount--;
            this.freeFlags.pushBack(e);
            this.activeFlags.swapRemove(e);
        }
    }
    /**
     * Same pattern, returning to the marker pool.
     */
    public final void releaseTrail(EnemyShip enemyShip) {
        if (enemyShip != null) {
            this.activeCount--;
            this.liveCount--;
            this.freeMarkers.pushBack(enemyShip);
            this.activeMarkers.swapRemove(enemyShip);
        }
    }
    /**
     * Returns a power-up to the timer pool. Power-ups are not counted in the load counters.
     */
    public final void releasePowerUp(PowerUp p) {
        if (p != null) {
            this.freeTimers.pushBack(p);
            this.activeTimers.swapRemove(p);
        }
    }
}
