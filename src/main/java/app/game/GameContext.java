/*
 * Bundles the activity with the game's saved data, level manager, game services and store, so
 * other code can reach them through one object. Every field is final and set once in the
 * constructor.
 */
package app.game;

import android.app.Activity;

import app.dialogs.PopupFactory;

import app.inventory.Inventory;

import se.braravo.android.billing5.StoreManager;
import se.braravo.android.engine.AbstractGameContext;
import se.braravo.android.engine.levels.LevelManager;
import se.braravo.android.gameservices2.GameServiceManager;

public final class GameContext extends AbstractGameContext {

    public final Activity activity;

    public final Inventory dataStore;
    public final GameSettings settings;
    public final GameStatistics statistics;
    public final LevelManager levelManager;
    public final PopupFactory popupFactory;
    public final GameServiceManager gameServices;
    public final StoreManager storeManager;

    public GameContext(
            Activity activity,
            Inventory dataStore,
            GameSettings settings,
            GameStatistics statistics,
            LevelManager levelManager,
            GameServiceManager gameServices,
            StoreManager storeManager) {
        this.activity = activity;

        this.dataStore = dataStore;
        this.settings = settings;
        this.statistics = statistics;
        this.levelManager = levelManager;
        this.gameServices = gameServices;
        this.storeManager = storeManager;

        // The popup factory is built last and receives this context, so every other field is
        // already assigned when the context is passed along.
        popupFactory = new PopupFactory(this.activity, this);
    }
}
