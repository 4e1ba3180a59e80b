/*
 * Main game activity: supplies layout ids and engine properties to EngineActivity and builds the
 * AsteroidsController around the shared GameContext. onCreate restores state in a fixed order: the
 * inventory first, because the store listener and the ad setup depend on it, then settings,
 * statistics and levels, and finally the GameContext that bundles them. Stored inventory data is
 * used only when its checksum matches, and each of the other sources falls back to fresh defaults.
 * The one exception is levels: when they cannot load, the activity finishes. Later lifecycle calls
 * save level data on pause and release the store and ads on destroy.
 */
package se.braravo.asteroidshooter;

import app.levels.LevelFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.inventory.Inventory;

import app.core2.StoreListener;

import java.io.FileInputStream;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.billing5.StoreManager;
import se.braravo.android.engine.AbstractGameContext;
import se.braravo.android.engine.EngineActivity;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.EngineController;
import se.braravo.android.engine.EngineProperties;
import se.braravo.android.engine.levels.LevelManager;
import se.braravo.android.engine.physics.PhysicsParameters;
import se.braravo.android.gameservices2.GameServiceManager;
import se.braravo.android.utils.ByteArrayDistorter;

import app.asteroids.screens.AsteroidsController;
import app.asteroids.screens.CoinProducts;

import app.engine.EngineHelper;

import app.game.GameContext;
import app.game.GameSettings;
import app.game.GameStatistics;
import app.game.RestorePoint;

import app.overlay.LevelGoalsProvider;

public class AsteroidsActivity extends EngineActivity {

    public GameContext gameContext;
    public EngineProperties engineProperties;
    public StoreManager storeManager;

    public AsteroidsActivity() {
        // Desired 1920x1080 resolution with debugging off; getEngineProperties hands this same
        // object to the engine.
        engineProperties = new EngineProperties();
        engineProperties.mDebugging = false;
        engineProperties.mDesiredScreenWidth = 1920;
        engineProperties.mDesiredScreenHeight = 1080;
    }

    @Override
    public final int getMainLayoutId() {
        return R.layout.activity_asteroidshooter;
    }

    @Override
    public final int getGameWindowParentId() {
        return R.id.gameView;
    }

    @Override
    public final int getPopupWindowParentId() {
        return R.id.popupParent;
    }

    @Override
    public final int getDialogWindowParentId() {
        return R.id.dialogParent;
    }

    @Override
    public final EngineController createEngineController() {
        // Splash and main view parents are looked up in the layout given by getMainLayoutId.
        return new AsteroidsController(this, (RelativeLayout)this.findViewById(R.id.splashParent), (RelativeLayout)findViewById(R.id.mainView), this.gameContext);
    }

    @Override
    public final void setupEngineParameters(EngineContext engineContext, EngineController engineController) {
        // A static flag, so it applies to physics process-wide, not just this activity.
        PhysicsParameters.ALLOW_ALTERNATE_RESOLUTION_DIRECTIONS = true;
    }

    @Override
    public final void onEngineInitialized(EngineContext context, EngineController engineController) {
    }

    @Override
    public final void applyUpdates(int versionCode, int previousVersionCode) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Inventory inventory = null;
        try {
            // Load inventory
            SharedPreferences settings = getSharedPreferences("gameinventory", MODE_PRIVATE);
            // Stored values are used only when the initialized flag is set and the stored checksum
            // equals the one the Inventory computes from them; a mismatch or any read exception
            // discards them.
            if (settings.getBoolean("INVENTORY_INITIALIZED", false) == true) {
                boolean hasPurchasedAdFree = settings.getBoolean("mHasPurchasedAdFree", false);
                int numCoins = settings.getInt("mNumCoins", 0);
                String checksum = settings.getString("INVENTORY_OK", "");
                inventory = new Inventory(this, hasPurchasedAdFree, numCoins);
                if (!checksum.equals(inventory.getChecksum()))
                    inventory = null;
            }
        }
        catch (Exception e) {
            inventory = null;
        }
        // Not initialized properly, create fresh
        if (inventory==null) {
            // Replaces missing, mismatched or unreadable data with a fresh Inventory and saves it.
            inventory = new Inventory(this);
            inventory.save();
        }
        StoreListener storeListener = new StoreListener(this, inventory);
        // The listener wraps the inventory so store results can update it; the product lists come
        // from CoinProducts.
        storeManager = new StoreManager(this, storeListener, CoinProducts.coinProducts, CoinProducts.nonConsumableProducts, CoinProducts.subscriptionProducts);
        storeManager.start();

        // Ads are enabled exactly when the ad-free purchase is absent, hence the negated flag.
        AdManager2.getInstance().initialize(this, "ca-app-pub-0000000000000000~0000000000", "pub-0000000000000000", !inventory.hasPurchasedAdFree, false, null, false);

        GameSettings settings = null;
        FileInputStream fis = null;
        try {
            // The whole file is read into a buffer sized by available(), undistorted, then parsed;
            // fileName is assigned as for a fresh object.
            fis= openFileInput("asteroids_settings");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            settings = new GameSettings();
            settings.fromBytes(ByteArrayDistorter.undistort(buffer));
            settings.fileName = "asteroids_settings";
            fis.close();
            fis = null;
        }
        catch (Exception e) {
            // Any failure, such as a missing file or bad data, yields null; the stream is closed
            // and fis nulled so the finally block does not close it twice.
            settings = null;
            if (fis!=null) {
                try {
                    fis.close();
                }
                catch (Exception ex) {
                }
                fis = null;
            }
        }
        finally {
            if (fis!=null) {
                try {
                    fis.close();
                }
                catch (Exception ex) {
                }
                fis = null;
            }
        }
        // Fallback defaults are written to the file.
        if (settings==null) {
            settings = new GameSettings();
            settings.fileName = "asteroids_settings";
            settings.saveToFile(this);
        }

        GameStatistics stats = null;
        try {
            // Same pattern as the settings; fis is null here after the settings block.
            fis= openFileInput("asteroids_stats");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            stats = new GameStatistics();
            stats.fromBytes(ByteArrayDistorter.undistort(buffer));
            stats.fileName = "asteroids_stats";
            fis.close();
            fis = null;
        }
        catch (Exception e) {
            stats = null;
            if (fis!=null) {
                try {
                    fis.close();
                }
                catch (Exception ex) {
                }
                fis = null;
            }
        }
        finally {
            if (fis!=null) {
                try {
                    fis.close();
                }
                catch (Exception ex) {
                }
                fis = null;
            }
        }
        if (stats==null) {
            stats = new GameStatistics();
            stats.fileName = "asteroids_stats";
            stats.saveToFile(this);
        }

        // A null result means the levels failed to load; the activity then shows a toast and
        // finishes, returning before gameContext is set.
        LevelManager levelManager = LevelManager.load(this, "levels.xml", "AsteroidShooterData", new EngineHelper(), new LevelGoalsProvider(), new LevelFactory(), true);
        if (levelManager==null) {
            Log.w("Game", "Levels could not be loaded.");
            Toast toast = Toast.makeText(this, "Levels could not be loaded.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            return;
        }

        // Services
        GameServiceManager serviceManager = new GameServiceManager(this);

        // Init game context
        this.gameContext = new GameContext(this, inventory, settings, stats, levelManager, serviceManager, storeManager);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdManager2.getInstance().pause();
        // Level data and a restore point are saved each time the activity pauses.
        this.gameContext.levelManager.saveLevelData(this);
        RestorePoint.save(this);
    }

    @Override
    public final void onResuming() {
        AdManager2.getInstance().resume();
    }

    @Override
    public final void onDestroy() {
        // The store and ads are released before the base teardown.
        storeManager.destroy();
        AdManager2.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public final EngineProperties getEngineProperties() {
        return engineProperties;
    }

    @Override
    public final AbstractGameContext getGameContext() {
        return gameContext;
    }
}
