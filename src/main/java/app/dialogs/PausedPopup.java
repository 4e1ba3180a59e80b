/*
 * Pause menu popup whose five buttons are driven by one touch listener on their container rather
 * than by click handlers. Down and move events hit-test each button's bounds and animate the
 * highlight, and the up event acts on the button under the finger. The selected action either
 * opens a child popup through the engine's popup manager or closes this popup. This popup closes
 * with OK and code 0 for continue, 1 after the exit confirmation answers Yes, or 2 after the
 * resign popup answers Yes. On each activation a banner ad is shown and activated, or its
 * container hidden, depending on whether ads are enabled, and it is deactivated on close.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.entities.PlayerStats;
import app.game.GameContext;
import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.banner.AdUnit;
import se.braravo.android.ads.banner.BannerUnitProxy;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.android.utils.popups.PopupManager;
import se.braravo.asteroidshooter.R;

// ============================================================
//  PAUSED POPUP
// ============================================================
public final class PausedPopup extends PopupDialog
{
	// Game context
	public GameContext game;

	// Areas and buttons
	public RectF bounds = new RectF();
	/**
	 * The array index is the action number used by the ACTION_UP switch: 0 go back, 1 settings, 2
	 * resign, 3 continue, 4 upgrade, so reordering these assignments changes what each button
	 * does.
	 */
	public TextView [] buttons = new TextView[5];

	// Ads
	public BannerUnitProxy adBanner;
	
	// Selection
	public int selectedIndex = -1;

	// Animations
	public Animation fadeInAnimation;
	/**
	 * Both animations are single shared instances, replayed on whichever button gains or loses the
	 * highlight.
	 */
	public Animation fadeOutAnimation;

	// Popup dialogs
	public SettingsPopup settingsPopup;
	public ResignPopup resignPopup;
	/**
	 * Resign and exit confirmation are built directly, while settings and shop come from the popup
	 * factory.
	 */
	public AbandonGamePopup exitConfirmPopup;
	public BoostPopup shopPopup;
	
	// Pending stuff
	public PlayerStats playerStats;
	
	public PausedPopup(
		Activity activity,
		GameContext game)
	{
		super(activity);
		
		this.game = game;

		// Create dialogs
		settingsPopup = (SettingsPopup)game.popupFactory.createPopup(SettingsPopup.class, true);
		resignPopup = new ResignPopup(activity, game);
		exitConfirmPopup = new AbandonGamePopup(activity, game);
		shopPopup = (BoostPopup)game.popupFactory.createPopup(BoostPopup.class, true);
		
		// Setup dialog layout
		setLayoutAndDialog(R.layout.popup_paused, R.id.gamePaused_popup);
		
		LinearLayout buttonContainer = (LinearLayout)getView().findViewById(R.id.gamePaused_buttonContainer);
		// The hit test relies on the buttons being direct children of this container, because
		// getLeft/getTop are relative to the parent and the event coordinates are relative to the
		// container.
		buttonContainer.setOnTouchListener(touchListener);
		
		// Load fields
		this.buttons[0] = (TextView)getView().findViewById(R.id.gamePaused_goBackButton);
		this.buttons[1] = (TextView)getView().findViewById(R.id.gamePaused_settingsButton);
		this.buttons[2] = (TextView)getView().findViewById(R.id.gamePaused_resignButton);
		this.buttons[3] = (TextView)getView().findViewById(R.id.gamePaused_continueButton);
		this.buttons[4] = (TextView)getView().findViewById(R.id.gamePaused_upgradeButton);

		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), se.braravo.android.utils.R.anim.float_up);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), se.braravo.android.utils.R.anim.float_down);
		
		// The banner is created once here and then activated or deactivated on each open and
		// close.
		adBanner = AdManager2.getInstance().createBannerAd(
				getActivity(),
				"YOUR_BANNER_AD_UNIT_ID",
				AdUnit.AdType.LargeBanner,
				(RelativeLayout)getView().findViewById(R.id.gamePaused_ad));			
	}
	
	/**
	 * Back first closes an open settings or resign child and consumes the press, returning true;
	 * otherwise it closes the exit confirmation if open and returns false, leaving the press
	 * unconsumed.
	 */
	@Override
	public final boolean handleBackPressed()
	{
		PopupDialog containedDialog = null;
		
		if (settingsPopup.isOpen())
			containedDialog = settingsPopup;
		else
		if (resignPopup.isOpen())
			containedDialog = resignPopup;

		if (containedDialog != null)
		{
			containedDialog.closeView();
			return true;
		}
		
		if (exitConfirmPopup.isOpen())
			exitConfirmPopup.closeView();
		
		return false;
	}

	@Override
	public final void onDialogAttached()
	{
	}

	@Override
	public final void onDialogActivating()
	{
		// Clears any highlight index left from a previous opening without playing an animation.
		this.selectedIndex = -1;

		if (AdManager2.getInstance().isAdsEnabled())
		{			
			// Lookup failures are swallowed, so a missing ad container does not stop activation.
			try { getDialog().findViewById(R.id.gamePaused_ad).setVisibility(View.VISIBLE); }
			catch (Exception e) { }

			if (adBanner != null)
				AdManager2.getInstance().activateUnit(adBanner);
		}
		else
		{
			try { getDialog().findViewById(R.id.gamePaused_ad).setVisibility(View.GONE); }
			catch (Exception e) { }
		}
	}

	@Override
	public final void onDialogActivated()
	{
	}

	@Override
	public final void onDialogDeactivating()
	{
		// playerStats is cleared on every close, so it must be set again before each opening
		// for the shop to receive it.
		this.playerStats = null;
		this.selectedIndex = -1;
		
		if (this.adBanner != null)
		{
			AdManager2.getInstance().deactivateUnit(adBanner, false);
		}
	}


	/**
	 * Plays float-down on the previously selected button and float-up on the new one, with -1
	 * meaning none; index must be -1 or a valid button index. Example: selectedIndex 2, index 4
	 * plays fadeOut on button 2, fadeIn on button 4, leaving selectedIndex 4.
	 */
	public static void setSelectedButton(
		PausedPopup owner,
		int index)
	{
		if (owner.selectedIndex >= 0)
		{
			// Deselect button
			owner.buttons[owner.selectedIndex].startAnimation(owner.fadeOutAnimation);
		}
		
		owner.selectedIndex = index;
		
		if (owner.selectedIndex >= 0)
		{
			// Select button
			owner.buttons[owner.selectedIndex].startAnimation(owner.fadeInAnimation);
		}			
	}
	
	/**
	 * A Yes from the resign popup closes the pause popup with OK and code 2; any other result
	 * leaves it open.
	 */
	public PopupDialogListener resignListener = new PopupDialogListener()
	{
		@Override
		public void onPopupOpened()
		{
		}

		@Override
		public void onPopupClosed(PopupResult result, int buttonIndex)
		{
			if (result == PopupResult.Yes)
			{	
				closeView(PopupResult.OK, 2);
			}
		}
	};

	/**
	 * A Yes from the exit confirmation closes the pause popup with OK and code 1.
	 */
	public PopupDialogListener exitListener = new PopupDialogListener()
	{
		@Override
		public void onPopupOpened()
		{
		}

		@Override
		public void onPopupClosed(PopupResult result, int buttonIndex)
		{
			if (result == PopupResult.Yes)
			{	
				closeView(PopupResult.OK, 1);
			}
		}
	};

	public View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(
			View view,
			MotionEvent event)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				{
					// Set once the touch lies inside any of the buttons, not only the first one.
					boolean insideGoBack = false;
					
					for (int i=0; i<buttons.length; i++)
					{
						int l = buttons[i].getLeft();
						int t = buttons[i].getTop();
						int r = buttons[i].getRight();
						int b = buttons[i].getBottom();
						
						bounds.set(l, t, r, b);
						
						if (bounds.contains(event.getX(), event.getY()))
						{
							// Only a change of button restarts the animations, so sliding within
							// one button does not replay float-up.
							if (i != selectedIndex)
								setSelectedButton(PausedPopup.this, i);

							insideGoBack = true;
							break;
						}
					}

					// The finger moved off every button, so the highlight is cleared.
					if (selectedIndex >= 0 && !insideGoBack)
					{
						setSelectedButton(PausedPopup.this, -1);
					}
										
					break;
				}
				
				// Up acts on whichever button lies under the finger, independent of where the
				// touch started; selectedIndex is not cleared here.
				case MotionEvent.ACTION_UP:
				{
					for (int i=0; i<buttons.length; i++)
					{
						int l = buttons[i].getLeft();
						int t = buttons[i].getTop();
						int r = buttons[i].getRight();
						int b = buttons[i].getBottom();
						
						bounds.set(l, t, r, b);
						
						if (bounds.contains(event.getX(), event.getY()))
						{
							switch (i)
							{
								case 0: // Go back
									
									// Each child popup is guarded against being opened twice by
									// repeated taps.
									if (exitConfirmPopup.isOpen())
										break;
									
									game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
									
									PopupManager popupManager = game.mEngineController.getPopupManager();
									
									// Without a popup manager nothing opens, though the click
									// sound has already played.
									if (popupManager == null)
										break;
									
									popupManager.openPopup(exitConfirmPopup, exitListener);
									
									break;
									
								case 1: // Settings
									
									if (settingsPopup.isOpen())
										break;
									
									game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
									
									popupManager = game.mEngineController.getPopupManager();
									
									if (popupManager == null)
										break;
									
									popupManager.openPopup(settingsPopup, null);
									
									break;
									
								case 2: // Resign
									
									if (resignPopup.isOpen())
										break;
									
									game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
									
									popupManager = game.mEngineController.getPopupManager();
									
									if (popupManager == null)
										break;
									
									popupManager.openPopup(resignPopup, resignListener);
									
									break;
									
								case 3: // Continue
									
									game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
									
									closeView(PopupDialogListener.PopupResult.OK, 0);
									
									break;
									
								case 4: // Upgrade
									
									if (shopPopup.isOpen())
										break;
									
									game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
									
									popupManager = game.mEngineController.getPopupManager();
									
									if (popupManager == null)
										break;
									
									// May hand the shop null, since playerStats is cleared on
									// deactivation.
									shopPopup.playerStats = playerStats;
									
									popupManager.openPopup(shopPopup, null);
									
									break;
							}
							
							// Stops at the first button containing the point.
							break;
						}
					}
					
					break;
				}
			}
			
			// Every event is consumed; actions other than down, move and up, such as cancel, do
			// nothing.
			return true;
		}
	};
}
