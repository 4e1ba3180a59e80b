/*
 * Builds the game's main menu dialog. Each button plays a click sound and then either opens a
 * popup through the engine's popup manager or closes the menu with an OK result and an integer
 * tag. The tag is 1 for a plain play, 3 when a restore offer is accepted and 2 when exit is
 * confirmed. A rewarded ad view is shown only on later activations once the ad is ready; earning
 * the reward adds 2000 coins, and a message popup follows when the ad closes. While the dialog is
 * active, a Handler loop plays a random coin animation every few seconds. The lifecycle order is
 * activating, which sets the view's visibility; activated, which starts the loop if the view is
 * visible; and deactivating, which stops it.
 */
package app.consent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.dialogs.AboutPopup;
import app.dialogs.DailyBonusPopup;
import app.dialogs.GooglePlayGamesPopup;
import app.dialogs.HelpPopup;
import app.dialogs.InfoPopup;
import app.dialogs.InventoryPopup;
import app.dialogs.QuitPopup;
import app.dialogs.RestorePopup;
import app.dialogs.SettingsPopup;
import app.dialogs.StatsPopup;

import app.game.GameContext;
import app.game.RestorePoint;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.rewarded.RewardedUnitListener;
import se.braravo.android.ads.rewarded.RewardedUnitLoadListener;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;
import se.braravo.android.core.math.RandomGenerator;
import se.braravo.android.utils.dialogs.Dialog;
import se.braravo.android.utils.dialogs.DialogListener;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

public final class MainMenuDialog extends Dialog {
    public OnClickListener aboutButtonListener;
    /**
     * Filled with three animations in the constructor. RandomAnimationRunnable picks one slot at
     * random.
     */
    public Animation[] coinAnimations = new Animation[3];
    public OnClickListener chestButtonListener;
    public OnClickListener exitButtonListener;
    public PopupDialogListener exitPopupListener;
    public OnClickListener facebookButtonListener;
    /**
     * Lets onDialogActivating tell the first activation from later ones.
     */
    public boolean firstOpen = true;
    public OnClickListener gamesButtonListener;
    public GameContext gameContext;
    public OnClickListener helpButtonListener;
    public Handler handler;
    public OnClickListener playButtonListener;
    public PopupDialogListener playPopupListener;
    public RandomAnimationRunnable randomAnimationTask;
    public View rewardedAdView;
    public TextView rewardedAdCoinsText;
    public RewardedUnitProxy rewardedAd;
    public View.OnClickListener rewardedAdClickListener;
    public RewardedUnitListener rewardedAdListener;

    public RewardedUnitLoadListener rewardedLoadListener;
    /**
     * Set true when a reward is earned and consumed when the ad closes, so the coins popup appears
     * only for a reward earned during that showing.
     */
    public boolean rewardPending;
    public AnimationEndListener animationEndListener;
    /**
     * Cleared on deactivation so that an animation ending afterwards does not schedule another
     * run.
     */
    private boolean animationCycleActive;
    public OnClickListener settingsButtonListener;
    public OnClickListener statsButtonListener;
    public OnClickListener youtubeButtonListener;

    public AboutPopup aboutPopup;
    public HelpPopup helpPopup;
    public StatsPopup statsPopup;
    public SettingsPopup settingsPopup;
    public QuitPopup exitPopup;
    public InventoryPopup chestPopup;
    public RestorePopup restorePopup;
    public GooglePlayGamesPopup gamesPopup;
    public InfoPopup rewardPopup;
    public DailyBonusPopup dailyBonusPopup;

    public MainMenuDialog(Activity activity, DialogListener dialogListener, GameContext gameContext) {
        super(activity, dialogListener);
        this.rewardPending = false;

        // These listeners read the popup fields when clicked, not when created, so assigning the
        // popups later in the constructor is fine. Inside them, gameContext is the captured
        // constructor parameter, not the field.
        this.playButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // check for restore point
                RestorePoint rp = RestorePoint.load(getActivity(), false);
                if (rp != null) {
                    // The popup shows a 1-based level: a saved levelIndex of 0 displays as level
                    // 1.
                    restorePopup.level = rp.levelIndex + 1;
                    gameContext.mEngineController.getPopupManager().openPopup(restorePopup, playPopupListener);
                } else {
                    closeView(DialogListener.DialogResult.OK, 1);
                }
            }
        };

        this.playPopupListener = new PopupDialogListener() {
            @Override
            public void onPopupClosed(PopupResult popupResult, int tag) {
                // Yes resumes the saved game with tag 3, and No starts with tag 1. Any other
                // result leaves the menu open.
                if (popupResult == PopupResult.Yes)
                    closeView(DialogListener.DialogResult.OK, 3);
                else if (popupResult == PopupResult.No)
                    closeView(DialogListener.DialogResult.OK, 1);
            }

            @Override
            public void onPopupOpened() {
            }
        };

        this.aboutButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open About Popup
                gameContext.mEngineController.getPopupManager().openPopup(aboutPopup, null);
            }
        };

        this.helpButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open Help Popup
                gameContext.mEngineController.getPopupManager().openPopup(helpPopup, null);
            }
        };

        this.statsButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open Stats Popup
                gameContext.mEngineController.getPopupManager().openPopup(statsPopup, null);
            }
        };

        this.settingsButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open the Settings popup
                gameContext.mEngineController.getPopupManager().openPopup(settingsPopup, null);
            }
        };

        this.exitButtonListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open exit popup (with yes and no)
                gameContext.mEngineController.getPopupManager().openPopup(exitPopup, exitPopupListener);
            }
        };

        // Opened with no listener, so the inventory popup's result is not acted on here.
        this.chestButtonListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
                gameContext.mEngineController.getPopupManager().openPopup(chestPopup, null);
            }
        };

        // exit popup
        this.exitPopupListener = new PopupDialogListener() {
            @Override
            public void onPopupClosed(PopupResult popupResult, int tag) {
                // Only a Yes closes the menu, with tag 2. Any other answer keeps it open.
                if (popupResult == PopupResult.Yes) {
                    closeView(DialogListener.DialogResult.OK, 2);
                }
            }

            @Override
            public void onPopupOpened() {
            }
        };

        // facebook
        this.facebookButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The outer catch swallows every exception, including a missing handler for the
                // view intent, so the click can never crash the menu.
                try {
                    gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                    // check if Facebook app is installed
                    boolean installed = true;
                    PackageManager pm = getActivity().getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the package is absent. That
                    // exception is the only install check.
                    try {
                        pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }

                    String url = null;
                    try {
                        // Picks the app-scheme page URI when the package was found and the web
                        // page otherwise.
                        if (installed) {
                            url = "fb://page/100000000000001";
                        } else {
                            url = "https://www.facebook.com/examplestudio";
                        }
                    } catch (Exception ex) {
                    }

                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(facebookIntent);
                } catch (Exception ex) {
                }
            }
        };

        // Youtube
        this.youtubeButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same as above: a failure to start the viewer is silently ignored.
                try {
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/ExampleStudio"));
                    getActivity().startActivity(youtubeIntent);
                } catch (Exception ex) {
                }
            }
        };

        // open Google Play Games popup
        this.gamesButtonListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

                // Open Google Play Games Popup
                gameContext.mEngineController.getPopupManager().openPopup(gamesPopup, null);
            }
        };

        // animation
        this.handler = new Handler();
        // new Handler() binds to the constructing thread's Looper, so the animation runnable runs
        // on that thread.
        this.randomAnimationTask = new RandomAnimationRunnable();
        this.animationEndListener = new AnimationEndListener();

        this.rewardedAdClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameContext.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
                // The ad is shown only when ready. rewardPending is cleared before any reward
                // callback can set it, so a stale flag cannot trigger the popup.
                if (rewardedAd.isReadyToShow()) {
                    rewardedAd.show(rewardedAdListener);
                    rewardPending = false;
                }
            }
        };

        this.rewardedAdListener = new RewardedUnitListener() {
            @Override
            public void onRewardedAdClosed() {
                // Closing without a reward only clears the flag. With one, the popup shows the
                // amount followed by the localised coins text.
                if (rewardPending) {
                    // This amount must match the 2000 coins added in onUserEarnedReward.
                    String title = "2000 ";
                    title += getActivity().getString(R.string.coins_awarded_for_ad);

                    rewardPopup.showMessage(title);

                    gameContext.mEngineController.getPopupManager().openPopup(rewardPopup, null);
                }

                rewardPending = false;
            }

            @Override
            public void onUserEarnedReward(int amount, String type) {
                // Coins are credited at once. The message popup waits for onRewardedAdClosed,
                // which reads rewardPending.
                gameContext.dataStore.addCoins(2000);
                rewardPending = true;
            }

            @Override
            public void onRewardedAdFailedToShow() {
            }
        };

        this.rewardedLoadListener = new RewardedUnitLoadListener() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdUnloaded() {
                // Loading does not make the view visible again. Visibility is re-evaluated the
                // next time onDialogActivating runs.
                rewardedAdView.setVisibility(View.INVISIBLE);
            }
        };

        this.gameContext = gameContext;

        // The layout must be set before any findViewById call below.
        this.setLayoutAndDialog(R.layout.popup_mainmenu, R.id.gameMainMenu_popup);
        this.setCloseOnTouchOutside(false);

        // menu
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_playButton)).setOnClickListener(playButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_aboutButton)).setOnClickListener(aboutButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_helpButton)).setOnClickListener(helpButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_statsButton)).setOnClickListener(statsButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_settingsButton)).setOnClickListener(settingsButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_exitButton)).setOnClickListener(exitButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_chestButton)).setOnClickListener(chestButtonListener);

        // popups
        this.aboutPopup = new AboutPopup(activity);
        this.helpPopup = new HelpPopup(activity);
        this.statsPopup = new StatsPopup(activity, gameContext);
        this.settingsPopup = (SettingsPopup) gameContext.popupFactory.createPopup(SettingsPopup.class, true);
        this.exitPopup = new QuitPopup(activity, gameContext);
        this.chestPopup = (InventoryPopup) gameContext.popupFactory.createPopup(InventoryPopup.class, true);
        this.restorePopup = new RestorePopup(activity, gameContext);
        this.dailyBonusPopup = new DailyBonusPopup(activity, gameContext);
        this.gamesPopup = new GooglePlayGamesPopup(activity, gameContext);
        this.rewardPopup = (InfoPopup) gameContext.popupFactory.createPopup(InfoPopup.class, true);

        // social media buttons
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_facebookButton)).setOnClickListener(facebookButtonListener);
        ((TextView) this.getDialog().findViewById(R.id.gameMainMenu_youtubeButton)).setOnClickListener(youtubeButtonListener);

        // google play games login button
        getView().findViewById(R.id.gameMainMenu_openGooglePlayGames).setOnClickListener(gamesButtonListener);

        // The coins text is the target of the random animations, and rewardedAdView is the
        // clickable area that shows the ad.
        this.rewardedAdCoinsText = (TextView) this.getView().findViewById(R.id.gameMainMenu_rewardedAdCoinsText);
        this.rewardedAdView = this.getView().findViewById(R.id.gameMainMenu_rewardedAdView);
        this.rewardedAdView.setOnClickListener(this.rewardedAdClickListener);

        coinAnimations[0] = AnimationUtils.loadAnimation(getActivity(), R.anim.coins_shake);
        coinAnimations[1] = AnimationUtils.loadAnimation(getActivity(), R.anim.coins_fade);
        coinAnimations[2] = AnimationUtils.loadAnimation(getActivity(), R.anim.coins_shrink_grow);

        // One shared end listener means every finished coin animation schedules the next run.
        for (int i = 0; i < coinAnimations.length; i++) {
            if (coinAnimations[i] != null) {
                coinAnimations[i].setAnimationListener(this.animationEndListener);
            }
        }

        // rewarded ad
        this.rewardedAd = AdManager2.getInstance().createRewardedAd(this.getActivity(), "ca-app-pub-0000000000000000/0000000000", 240.0, rewardedLoadListener);
    }

    /**
     * Opens the exit popup only if it is not already open, so repeated back presses do not stack
     * it. Returning true stops back from closing the menu directly.
     */
    @Override
    public boolean handleBackPressed() {
        // show exit popup
        if (!(exitPopup.isOpen()))
            gameContext.mEngineController.getPopupManager().openPopup(exitPopup, exitPopupListener);
        return true; // We handled the back press
    }

    @Override
    public void onDialogAttached() {
    }

    @Override
    public void onDialogActivating() {
        // The first activation always hides the ad view, even if the ad is ready. Later
        // activations show it when ready and otherwise leave its visibility as it was.
        if (this.firstOpen) {
            this.firstOpen = false;

            // hide the ad view on first open
            rewardedAdView.setVisibility(View.INVISIBLE);

        }
        else {
            // reveal the ad view if the rewarded ad is ready
            if (rewardedAd.isReadyToShow()) {
               rewardedAdView.setVisibility(View.VISIBLE);
            }
        }

        // reset reward pending
        rewardPending = false;
    }

    @Override
    public void onDialogActivated() {
        // The flag is set before scheduling so the end listener keeps the loop going. No run is
        // scheduled while the ad view is hidden.
        this.animationCycleActive = true;
        if (rewardedAdView.getVisibility() == View.VISIBLE) {
            // The delay is 5000 ms plus nextInt(7000). For example, a draw of 2500 gives 7500 ms.
            long randomDelay = RandomGenerator.getInstance().nextInt(7000) + 5000;
            this.handler.postDelayed(this.randomAnimationTask, randomDelay);
        }
    }

    @Override
    public void onDialogDeactivating() {
        // remove the runnable
        this.animationCycleActive = false;
        // The flag is cleared first and any pending run is removed, so nothing animates after
        // deactivation.
        this.handler.removeCallbacks(this.randomAnimationTask);
    }

    private class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!animationCycleActive) {
                return;
            }
            long randomDelay = RandomGenerator.getInstance().nextInt(7000) + 5000;
            // Removing before posting keeps at most one pending run in the Handler queue.
            handler.removeCallbacks(randomAnimationTask);
            handler.postDelayed(randomAnimationTask, randomDelay);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class RandomAnimationRunnable implements Runnable {
        @Override
        public void run() {
            // The index is drawn over the three slots. When the chosen animation ends,
            // AnimationEndListener posts the next run, which closes the loop.
            int randomAnimationIndex = RandomGenerator.getInstance().nextInt(coinAnimations.length);
            rewardedAdCoinsText.startAnimation(coinAnimations[randomAnimationIndex]);
        }
    }

}
