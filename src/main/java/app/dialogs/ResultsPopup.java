package app.dialogs;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.asteroids.world.LevelStats;
import app.game.GameContext;
import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.rewarded.RewardedUnitListener;
import se.braravo.android.ads.rewarded.RewardedUnitLoadListener;
import se.braravo.android.ads.rewarded.RewardedUnitProxy;
import se.braravo.android.gameservices2.GameServiceManager;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;
import se.braravo.asteroidshooter.game.AsteroidsGame;

// ============================================================
//  RESULTS POPUP
// ============================================================
public final class ResultsPopup extends PopupDialog
{
	// Host
	public interface ResultsHost
	{
	}
	
	// Game context and host reference
	public GameContext game;
	public ResultsHost host;
	
	// Post handler
	public Handler handler;
	
	// Show results
	public boolean showResults = false;
	public LevelStats stats;
	public int retryCount = 0;
	
	// Flag indicating that the dialog is closing
	public boolean closing = false;
	
	// Flag indicating that we want to capture the back press
	public boolean awaitingBack = false;
	
	// Flag indicating that the score has been recorded on the leaderboard
	public boolean scoreRecorded = false;
	
	// Texts
	public TextView reachedLevelText;
	public TextView scoreText;
	public TextView asteroidsText;
	public TextView enemiesText;
	public TextView coinsText;
	
	// Button
	public TextView exitButton;
	public TextView watchAdButton;

	// Rewarded ad
	public RewardedUnitProxy rewardedAd;
	public boolean rewardEarned = false;
	public InfoPopup rewardPopup;
	
	// Sign in
	public LinearLayout signInBar;
	public LinearLayout unavailableBar;
	public View signInButton;

	
	public ResultsPopup(
		Activity activity,
		GameContext game)
	{
		super(activity);
		
		this.game = game;
		// Handler binds to the constructing thread's looper, so retryRunnable runs on that thread.
		this.handler = new Handler();

		// Setup dialog layout
		setLayoutAndDialog(R.layout.popup_results, R.id.gameResults_popup);
		setInnerInAnimation(se.braravo.android.utils.R.anim.slide_down_in);
		setInnerOutAnimation(se.braravo.android.utils.R.anim.grow_out);
		
		View dialog = getDialog();

		// Load fields
		this.exitButton = (TextView)dialog.findViewById(R.id.gameResults_exitButton);
		exitButton.setOnClickListener(this.exitClickListener);
		
		this.reachedLevelText = (TextView)dialog.findViewById(R.id.gameResults_reachedLevel);
		this.scoreText = (TextView)dialog.findViewById(R.id.gameResults_score);
		this.asteroidsText = (TextView)dialog.findViewById(R.id.gameResults_asteroids);
		this.enemiesText = (TextView)dialog.findViewById(R.id.gameResults_enemies);
		this.coinsText = (TextView)dialog.findViewById(R.id.gameResults_coins);
		
		this.watchAdButton = (TextView)getDialog().findViewById(R.id.gameResults_watchAdButton);
		this.watchAdButton.setOnClickListener(this.watchAdClickListener);

		this.rewardedAd = AdManager2.getInstance().createRewardedAd(
				getActivity(),
				"YOUR_REWARDED_AD_UNIT_ID",
				240.0,
				adLoadListener);
		
		this.signInBar = (LinearLayout)getDialog().findViewById(R.id.gameResults_signInBar);
		this.unavailableBar = (LinearLayout)getDialog().findViewById(R.id.gameResults_unavailableBar);
		this.signInButton = getDialog().findViewById(R.id.gameResults_signInButton);
		this.signInButton.setOnClickListener(this.signInClickListener);
		
		this.rewardPopup = (InfoPopup)game.popupFactory.createPopup(InfoPopup.class, true);
	}

	/**
	 * While results are pending, the first back press only marks closing and is consumed. Later
	 * presses return false.
	 */
	@Override
	public final boolean handleBackPressed()
	{
		// Do not allow the user to press back before the score and data has been shown
		if (awaitingBack && !closing)
		{
			// Signal that we are closing
			closing = true;
			
			return true;
		}

		return false;
	}

	@Override
	public final void onDialogAttached()
	{
	}

	@Override
	public final void onDialogActivating()
	{
		// showResults is cleared on deactivation, so it must be set true again before each opening
		// that should show results.
		if (this.showResults)
		{
			// Stays hidden until showWhenReady reveals it.
			this.exitButton.setVisibility(View.INVISIBLE);
			
			if (this.stats != null)
			{
				this.reachedLevelText.setVisibility(View.VISIBLE);
				this.scoreText.setVisibility(View.VISIBLE);
				this.asteroidsText.setVisibility(View.VISIBLE);
				this.enemiesText.setVisibility(View.VISIBLE);
				this.coinsText.setVisibility(View.VISIBLE);
				
				// Setup reached level
				String text = getActivity().getString(R.string.popup_results_reachedLevel) + " " + (this.stats.levelIndex + 1);
				this.reachedLevelText.setText(text);
	
				// Setup score
				text = "" + this.stats.score;
				this.scoreText.setText(text);
				
				// Setup ufos destroyed
				text = "" + this.stats.totalAsteroids;
				this.asteroidsText.setText(text);
				
				// Setup ships destroyed
				text = "" + this.stats.totalEnemies;
				this.enemiesText.setText(text);
				
				// Setup coins obtained
				text = "" + this.stats.totalCoins;
				this.coinsText.setText(text);
			}
			else
			{
				this.reachedLevelText.setVisibility(View.GONE);
				this.scoreText.setVisibility(View.GONE);
				this.asteroidsText.setVisibility(View.GONE);
				this.enemiesText.setVisibility(View.GONE);
				this.coinsText.setVisibility(View.GONE);
			}
			
			// Setup watch AD button
			if (this.rewardedAd.isReadyToShow())
				this.watchAdButton.setVisibility(View.VISIBLE);
			else
				this.watchAdButton.setVisibility(View.INVISIBLE);
			
			// Tell outsiders that we are waiting for back to be pressed
			this.awaitingBack = true;
		}
		
		if (this.game.gameServices.isSignedIn())
		{
			this.signInBar.setVisibility(View.INVISIBLE);
			this.unavailableBar.setVisibility(View.INVISIBLE);
			this.signInButton.setEnabled(false);
		}
		else
		{
			this.signInBar.setVisibility(View.VISIBLE);
			this.unavailableBar.setVisibility(View.INVISIBLE);
			this.signInButton.setEnabled(true);
		}
		
		// Clear closing flag
		closing = false;
		
		// If we haven't yet reported our score, do so now
		if (!this.scoreRecorded && this.stats != null && this.game.gameServices.isSignedIn())
		{
			this.game.gameServices.recordLeaderboardScore(
				getActivity().getString(R.string.leaderboard_highscore),
				this.stats.score);
			
			this.scoreRecorded = true;
		}

		// Make sure flag is cleared
		this.rewardEarned = false;
	}

	@Override
	public final void onDialogActivated()
	{
		if (this.showResults)
		{
			this.retryCount = 0;
			
			// Start waiting for exit to become available
			showWhenReady();
		}
	}

	@Override
	public final void onDialogDeactivating()
	{
		// A flag indicating that we MAY show results
		this.showResults = false;
		
		// Remove the runnable
		handler.removeCallbacks(retryRunnable);
	}

	/**
	 * With no back press: the first call sets count 1 and posts. At 500 ms the runnable sees 1 and
	 * calls again, making count 2. At 1000 ms it sees 2 and reveals exit. A back press before 500
	 * ms makes the second call reveal exit at once.
	 */
	public final void showWhenReady()
	{
		retryCount++;

		if (!closing)
			handler.postDelayed(this.retryRunnable, 500);
		else
		{
			if (this.retryCount <= 1)
				showWhenReady();
			else
			{
				// Signal that we have finished awaiting back
				this.exitButton.setVisibility(View.VISIBLE);
				this.awaitingBack = false;
			}
		}
	}
	
	public View.OnClickListener exitClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// Close view with OK and reason 1
			closeView(PopupDialogListener.PopupResult.OK, 1);
		}
	};

	public View.OnClickListener watchAdClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");

			// Show the rewarded ad
			if (ResultsPopup.this.rewardedAd.isReadyToShow())
			{
				// host must be an AsteroidsGame.PurchasePopupListener or the cast throws. A null
				// host skips the flag.
				if (host != null)
				{
					((AsteroidsGame.PurchasePopupListener)host).game.showingRewardedAd = true;
				}
				
				ResultsPopup.this.rewardedAd.show(rewardListener);

				rewardEarned = false;
			}
		}
	};

	public RewardedUnitListener rewardListener = new RewardedUnitListener()
	{
		@Override
		public void onRewardedAdClosed()
		{
			// The 1000 in this message must match addCoins(1000) and the coinsText update.
			if (rewardEarned)
			{
				String text = "1000 " + getActivity().getString(R.string.coins_awarded_for_ad);
				rewardPopup.showMessage(text);
				game.mEngineController.getPopupManager().openPopup(rewardPopup, null);
			}
			
			// Make sure flag is cleared
			rewardEarned = false;
		}
	
		@Override
		public void onRewardedAdFailedToShow()
		{
		}
	
		@Override
		public void onUserEarnedReward(
			int amount,
			String type)
		{
			// Make sure we reward the user with coins
			game.dataStore.addCoins(1000);
			
			// Set flag to indicate that the user has earned the rewards
			rewardEarned = true;
			
			// Make sure the result view updates its texts immediately
			if (stats != null)
				coinsText.setText("" + (stats.totalCoins + 1000));
		}
	};
	
	public RewardedUnitLoadListener adLoadListener = new RewardedUnitLoadListener()
	{
		@Override
		public void onRewardedAdLoaded()
		{
			// Only updated while open. On opening, onDialogActivating sets visibility from
			// isReadyToShow.
			if (isOpen())
				watchAdButton.setVisibility(View.VISIBLE);
		}
		@Override
		public void onRewardedAdUnloaded()
		{
			if (isOpen())
				watchAdButton.setVisibility(View.INVISIBLE);
		}
	};
	
	//
	// SIGN-IN
	//
	
	public View.OnClickListener signInClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Try to sign in if we are not signed in
			if (!game.gameServices.isSignedIn())
			{
				// Click
				game.mEngineContext.mSoundManager.playSoundByName("sound_button_click");
				
				// Try to sign in
				game.gameServices.signIn(signInListener);

				// Disable button
				signInButton.setEnabled(false);
			}
		}
	};
	
	public GameServiceManager.SignInListener signInListener = new GameServiceManager.SignInListener()
	{
		@Override
		public void onSignedIn()
		{
			// Set and reset flags in UI thread
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Hide sign in bar and unavailable bar, disable sign in button
					signInBar.setVisibility(View.INVISIBLE);
					unavailableBar.setVisibility(View.INVISIBLE);
					signInButton.setEnabled(false);
					
					// Record score
					if (!scoreRecorded && stats != null && game.gameServices.isSignedIn())
					{
						game.gameServices.recordLeaderboardScore(
							getActivity().getString(R.string.leaderboard_highscore),
							stats.score);
						
						scoreRecorded = true;
					}
				}
			});
		}

		@Override
		public void onFailedToSignIn()
		{
			// Set and reset flags in UI thread
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Create and show toast with text
					Toast toast = Toast.makeText(
							getActivity(),
							getActivity().getString(R.string.popup_sing_in_failed),
							Toast.LENGTH_LONG);
					
					toast.show();
					
					// Hide sign in bar, show unavailable bar, disable sign in button
					signInBar.setVisibility(View.INVISIBLE);
					unavailableBar.setVisibility(View.VISIBLE);
					signInButton.setEnabled(false);
				}
			});
		}
	};

	public Runnable retryRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (ResultsPopup.this.retryCount <= 1)
				showWhenReady();
			else
			{
				// Signal that we have finished awaiting back
				exitButton.setVisibility(View.VISIBLE);
				ResultsPopup.this.awaitingBack = false;
			}
		}
	};
}
