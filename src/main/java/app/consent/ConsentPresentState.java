/*
 * Runs the main menu as an engine state and ties it to ad consent. createUIElements builds the
 * menu dialog and the banner unit. Each time the dialog opens, dialogListener reads a stored
 * re-ask counter and lowers it while consent is settled but ads are not allowed. It then rechecks
 * consent, shows the banner and daily bonus, or opens the consent form. Closing the dialog starts
 * a new game, continues a saved one or pops the state, and activation and deactivation start or
 * stop the music and the banner.
 */
package app.consent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitProxy;
import se.braravo.android.ads.consent2.ConsentGathererListener;
import se.braravo.android.ads.consent2.ConsentTools;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.EngineController;
import se.braravo.android.engine.EngineState;
import se.braravo.android.utils.dialogs.DialogListener;
import se.braravo.asteroidshooter.R;

import app.asteroids.screens.AsteroidsController;
import app.game.GameContext;
import app.game.RestorePoint;

public final class ConsentPresentState extends EngineState {

    public GameContext gameContext;
    public EngineController engineController;
    public MenuStateListener parentState;

    public MainMenuDialog mainMenu;
    public BannerUnitProxy bannerUnit;

    /**
     * Initial value only: onDialogOpened replaces it with the stored count, or 5 when none is
     * stored, before using it.
     */
    public int reaskConsentCount = 10;

    @Override
    public final void onGameSettingsChanged() {
        // Music starts only when enabled and not already playing, so a settings change does not
        // restart the track; turning music off stops nothing here.
        if (gameContext.settings.playMusic) {
            if (!mEngineContext.mMusicManager.isPlaying()) {
                mEngineContext.mMusicManager.playMusic(R.raw.music_ambient_space, true);
            }
        }
    }

    public DialogListener dialogListener = new DialogListener() {
        @Override
        public void onDialogOpened() {
            // The counter is read from the "asteroidshooter_consent_settings" preferences on every
            // open, so it carries over between sessions.
            ConsentPresentState.this.reaskConsentCount = mActivity
                    .getSharedPreferences("asteroidshooter_consent_settings", 0)
                    .getInt("mReaskConsentCount", 5);

            // Consent state is neither pending nor granted: count down towards asking again.
            if (!AdManager2.getInstance().needsToCheckConsent()
                    && !AdManager2.getInstance().needsToCollectConsent()
                    && !ConsentTools.canShowAds(mActivity)) {
                // Example: a stored 0 with ads refused becomes -1, which then fails the ">= 0"
                // test below and leads to the consent form.
                ConsentPresentState.this.reaskConsentCount -= 1;
            }

            // Saved at once, so the lowered count is stored whichever branch runs next.
            saveReaskCount();

            // Consent has to be checked again before anything else
            if (AdManager2.getInstance().needsToCheckConsent()) {
                // A pending consent check takes priority, and no banner, bonus or form is shown on
                // this open.
                AdManager2.getInstance().recheckConsent(mActivity);
            } else if (!AdManager2.getInstance().needsToCollectConsent()
                && (ConsentTools.canShowAds(mActivity)
                    || reaskConsentCount >= 0)) {
                // Ads may be shown: activate the banner and offer the daily bonus
                // when no other popup is open.
                if (bannerUnit != null)
                    AdManager2.getInstance().activateUnit(bannerUnit);

                // The daily bonus popup opens only when none of the eight menu popups, itself
                // included, is open and a bonus is available.
                if (!mainMenu.settingsPopup.isOpen()
                        && !mainMenu.aboutPopup.isOpen()
                        && !mainMenu.statsPopup.isOpen()
                        && !mainMenu.helpPopup.isOpen()
                        && !mainMenu.exitPopup.isOpen()
                        && !mainMenu.restorePopup.isOpen()
                        && !mainMenu.chestPopup.isOpen()
                        && !mainMenu.dailyBonusPopup.isOpen()
                        && DailyBonus.hasBonus(mainMenu.getActivity())) {
                    mainMenu.gameContext.mEngineController.getPopupManager()
                            .openPopup(mainMenu.dailyBonusPopup, null);
                }
            } else {
                // Reached when consent still needs collecting or the counter has gone negative.
                // Because the count is reset to 1, after a refusal the next open drops it to 0 and
                // shows the banner, and the open after that reaches -1 and asks again.
                reaskConsentCount = 1;
                saveReaskCount();

                AdManager2
                    .getInstance()
                    .openGatherConsent(mActivity, new ConsentGathererListener() {
                        @Override
                        public void onFailedToUpdateConsent() {
                        }

                        @Override
                        public void onConsentUpdated(boolean requiresConsentForAds) {
                            // The banner is activated once the form reports an update, whatever
                            // requiresConsentForAds says; a failed update leaves it untouched.
                            AdManager2.getInstance().activateUnit(bannerUnit);
                        }
                    });
            }

            // Runs after every branch, so game services resume on each dialog open.
            gameContext.gameServices.resume();
        }

        @Override
        public void onDialogClosed(DialogResult result, int selection) {
            // Selection codes handled below; any other value does nothing.
            int POPUP_BTN_START_GAME = 1;
            int POPUP_BTN_SHOW_MAIN = 2;
            int POPUP_BTN_CONTINUE = 3;

            if (selection == POPUP_BTN_START_GAME) {
                DailyBonus.checkDailyBonus(mActivity);

                AsteroidsController
                        .beginGame(parentState.getController(), null);
            } else if (selection == POPUP_BTN_SHOW_MAIN) {
                gameContext.mEngineController.popPresentState();
            } else if (selection == POPUP_BTN_CONTINUE) {
                DailyBonus.checkDailyBonus(mActivity);

                // Continuing uses the same beginGame call with a restore point loaded from the
                // activity, where starting a new game passes null.
                AsteroidsController
                        .beginGame(
                                parentState.getController(),
                                RestorePoint.load(
                                        parentState.getController().mActivity, true)
                        );
            }
        }
    };

    /**
     * Stores the current counter with apply, which does not block. On the consent-form path it is
     * called twice: first with the decremented value, then with the reset 1.
     */
    public final void saveReaskCount() {
        SharedPreferences sp = mActivity.getSharedPreferences("asteroidshooter_consent_settings", 0);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("mReaskConsentCount", reaskConsentCount);
        editor.apply();
    }

    @Override
    public final void loadGameSettings() {
    }

    @Override
    public final void updateSimulation(double tickLength) {
    }

    @Override
    public final void postSimulationUpdate(double tickLength) {
    }

    @Override
    public final void createUIElements() {
        mainMenu = new MainMenuDialog(mActivity, dialogListener, gameContext);
        // The banner goes into the mainDialog_adInMenu layout of the main view. The dialog
        // listener activates it, and onStateDeactivating deactivates it.
        bannerUnit = AdManager2.getInstance()
                .createBannerAd(mActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdUnit.AdType.Banner,
                        (RelativeLayout) (engineController.getMainView().findViewById(R.id.mainDialog_adInMenu)));
    }

    @Override
    public final void updateGUI(double timeStep) {
    }

    @Override
    public final boolean prepareEngineState() {
        mEngineContext.mPhysicsParameters.setNumCollisionLayers(1);
        return true;
    }

    @Override
    public final boolean initializeResources() {
        mEngineContext.setBackgroundFromDrawableFilename(mActivity, "background");
        return true;
    }

    @Override
    public final void onStateActivated() {
        // Playback starts on activation whatever the playMusic setting is, unlike in
        // onGameSettingsChanged.
        mEngineContext.mMusicManager.playMusic(R.raw.music_ambient_space, true);
    }

    @Override
    public final void onStateDeactivating() {
        mEngineContext.mMusicManager.stopPlayback();
        // The null check covers deactivation before createUIElements has built the banner.
        if (bannerUnit != null)
            AdManager2.getInstance().deactivateUnit(bannerUnit, true);
    }

    @Override
    public final void releaseResources(EngineContext context) {
    }

    public ConsentPresentState(Activity activity, EngineController engineController, MenuStateListener parentState, GameContext gameContext) {
        super(activity);
        this.gameContext = gameContext;
        mActivity = activity;
        this.engineController = engineController;
        this.parentState = parentState;
    }
}
