/*
 * Shows the player's coin balance, with one button that opens the store and one that plays a
 * rewarded ad for coins. The balance is read from game.dataStore in refresh, which runs when the
 * dialog activates, when the store popup closes and when a reward is earned. A reward passes
 * through three callbacks: the watch-ad click shows the ad, onUserEarnedReward adds 1500 coins and
 * sets rewardPending, and onRewardedAdClosed then opens the info popup with the awarded amount. Ad
 * load events toggle the watch-ad button only while this popup is open.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.game.GameContext;
import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.rewarded.RewardedUnitListener;
import se.braravo.android.ads.rewarded.RewardedUnitLoadListener;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

/**
 * Popup for inventory management
 */
public final class InventoryPopup extends PopupDialog
{
	public GameContext game;
	
	/**
	 * Decides whether the closing ad shows the award message. It is set when a reward is earned
	 * and cleared when the ad closes, on activation and right after show is called.
	 */
	public boolean rewardPending = false;
	
	public TextView amountText;
	public TextView watchAdButton;
	
	public StorePopup purchasePopup;
	public InfoPopup infoPopup;
	
	public RewardedUnitProxy rewardedAd;

	public View.OnClickListener purchaseListener = new View.OnClickListener()
	{
		public void onClick( View v )
		{
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
			
			// The store is opened at most once at a time; popupClosedListener refreshes the
			// balance when it closes.
			if ( !purchasePopup.isOpen() )
			{
				game.mEngineController.getPopupManager().openPopup( purchasePopup, popupClosedListener );
			}
		}
	};
	
	public View.OnClickListener watchAdListener = new View.OnClickListener()
	{
		public void onClick( View v )
		{
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
	
			// Clicks while no ad is ready do nothing; refresh and the load listener normally hide
			// the button in that state.
			if ( rewardedAd.isReadyToShow() )
			{
				rewardedAd.show( rewardedAdListener );
				rewardPending = false;					
			}
		}
	};
	
	public PopupDialogListener popupClosedListener = new PopupDialogListener()
	{
		
		public void onPopupOpened()
		{
			// noop
		}
		
		public void onPopupClosed( PopupResult result, int optParam )
		{
			refresh();
		}
	};	
	
	public RewardedUnitListener rewardedAdListener = new RewardedUnitListener()
	{
		
		public void onUserEarnedReward( int amount, String type )
		{
			game.dataStore.addCoins( 1500 );
			rewardPending = true;
			
			refresh();
		}
		
		public void onRewardedAdFailedToShow()
		{
			// noop
		}
		
		public void onRewardedAdClosed()
		{
			// The message is built only when a reward was earned during this showing, so an ad
			// closed without a reward shows nothing. The flag is reset either way.
			if ( rewardPending )
			{	
				StringBuilder sb = new StringBuilder();
				sb.append( "1500" );
				sb.append( " " );
				sb.append( getActivity().getString( R.string.coins_awarded_for_ad ) );
				
				infoPopup.showMessage( sb.toString() );
				game.mEngineController.getPopupManager().openPopup( infoPopup, null );
			}
			
			rewardPending = false;
		}		
	};
		
	public RewardedUnitLoadListener rewardedAdLoadListener = new RewardedUnitLoadListener()
	{

		@Override
		public void onRewardedAdLoaded()
		{
			 // Visibility is left alone while the popup is closed; refresh sets it from
			 // isReadyToShow on the next activation.
			 if ( isOpen() ) watchAdButton.setVisibility( View.VISIBLE );
		}

		@Override
		public void onRewardedAdUnloaded()
		{
			if ( isOpen() ) watchAdButton.setVisibility( View.INVISIBLE );
		}
		
	};	
		
	public InventoryPopup( Activity activity, GameContext game )
	{
		super( activity );
		
		this.game = game;
		
		setLayoutAndDialog( R.layout.popup_inventory, R.id.gameInventory_popup );

		setInnerInAnimation( se.braravo.android.utils.R.anim.grow_in );
		setInnerOutAnimation( se.braravo.android.utils.R.anim.grow_out );

		TextView purchaseButton = ( TextView ) getDialog().findViewById( R.id.gameInventory_purchaseButton );
		purchaseButton.setOnClickListener( purchaseListener );

		amountText = ( TextView ) getDialog().findViewById( R.id.gameInventory_amount );
				
		purchasePopup = ( StorePopup ) game.popupFactory.createPopup( StorePopup.class, true );
		
		watchAdButton = ( TextView ) getDialog().findViewById( R.id.gameInventory_watchAdButton );		
		watchAdButton.setOnClickListener( watchAdListener );
		
		rewardedAd = AdManager2.getInstance().createRewardedAd( getActivity(), "ca-app-pub-0000000000000000/0000000000", 240.0, rewardedAdLoadListener );
		
		infoPopup = ( InfoPopup ) game.popupFactory.createPopup( InfoPopup.class, true );
	}

	@Override
	public void onDialogAttached()
	{	
	}

	@Override
	public void onDialogActivating()
	{
		refresh();		
	}
	
	@Override
	public void onDialogActivated()
	{
		rewardPending = false;		
	}

	@Override
	public void onDialogDeactivating()
	{}

	public void refresh()
	{
		amountText.setText( "" + game.dataStore.coins );
		watchAdButton.setVisibility( rewardedAd.isReadyToShow() ? View.VISIBLE : View.INVISIBLE );		
	}
}
