/*
 * Offers an extra ship in exchange for watching a rewarded ad. The constructor creates the ad
 * through AdManager2 with a load listener that ignores events. The watch button shows the ad if it
 * is ready and otherwise closes with No. The ad listener records an earned reward in rewarded, and
 * when the ad closes it closes the popup with Yes only if a reward was earned. The no button, or a
 * failure to show the ad, closes with No.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.rewarded.RewardedUnitListener;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.android.utils.views.TextViewOutline;
import se.braravo.asteroidshooter.R;

import app.game.GameContext;

public final class ExtraShipPopup extends PopupDialog
{
    public GameContext gameHost;

    public TextViewOutline titleText;
    public TextView watchAdButton;
    public TextView noButton;

    /**
     * Created once in the constructor and reused by every watch-ad click.
     */
    public RewardedUnitProxy rewardedAd;
    /**
     * Set by onUserEarnedReward and read by onRewardedAdClosed. Nothing resets it, so once true it
     * stays true for this popup instance.
     */
    public boolean rewarded = false;

    /**
     * When the ad is not ready, the popup closes with No at once, the same result as declining.
     */
    public View.OnClickListener watchAdClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // play sound
            gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

            // show the current rewarded ad
            if (rewardedAd.isReadyToShow())
                rewardedAd.show(rewardedAdListener);
            else
            {
                // bad luck - simply close
                closeView(PopupDialogListener.PopupResult.No, 0);
            }
        }
    };

    public View.OnClickListener noClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // play sound
            gameHost.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

            // close
            closeView(PopupDialogListener.PopupResult.No, 0);
        }
    };

    /**
     * The result is Yes only if the reward callback runs before the close callback. Closing
     * without a reward gives No.
     */
    public RewardedUnitListener rewardedAdListener = new RewardedUnitListener()
    {
        @Override
        public void onRewardedAdClosed()
        {
            // close this dialog
            closeView( rewarded
                    ? PopupDialogListener.PopupResult.Yes
                    : PopupDialogListener.PopupResult.No, 0);
        }

        @Override
        public void onUserEarnedReward(int amount, String type)
        {
            rewarded = true;
        }

        @Override
        public void onRewardedAdFailedToShow()
        {
            // close this dialog
            closeView(PopupDialogListener.PopupResult.No, 0);
        }
    };

    /**
     * Passed to createRewardedAd. Its callbacks are empty, so readiness is checked only through
     * isReadyToShow at click time.
     */
    public AdLoadListener adLoadListener = new AdLoadListener();

    public ExtraShipPopup(Activity activity, GameContext gameHost)
    {
        super(activity);

        this.gameHost = gameHost;

        // init
        setLayoutAndDialog(R.layout.popup_extraship, R.id.gameExtraShip_popup);

        titleText = getDialog().findViewById(R.id.gameExtraShip_title);

        watchAdButton = getDialog().findViewById(R.id.gameExtraShip_watchAd);
        noButton = getDialog().findViewById(R.id.gameExtraShip_no);

        watchAdButton.setOnClickListener(watchAdClickListener);
        noButton.setOnClickListener(noClickListener);

        // create the ad that we will be showing
        rewardedAd = AdManager2.getInstance().createRewardedAd(getActivity(), "REWARDED_AD_UNIT_ID", 240.0, adLoadListener);
    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogAttached()
     */
    @Override
    public void onDialogAttached()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivating()
     */
    @Override
    public void onDialogActivating()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogActivated()
     */
    @Override
    public void onDialogActivated()
    {

    }

    /* (non-Javadoc)
     * @see se.braravo.android.utils.popups.PopupDialog#onDialogDeactivating()
     */
    @Override
    public void onDialogDeactivating()
    {

    }
}
