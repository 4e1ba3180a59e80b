/*
 * Shows the dialog before a level starts and the progress dialog when play resumes. It closes with
 * an OK result and parameter 1 when start or continue is pressed. setLevel picks the mode: for a
 * new level it stores the level definition and stats, lists the goals through showGoals and offers
 * the boost and warp buttons; for a continued level it lists each goal with its current progress.
 * The boost and warp buttons open child popups through the popup manager, and a warp closed with
 * Yes replaces the stored level, resets its stats and redraws the goals.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asteroids.world.LevelStats;
import app.game.GameContext;
import app.game.LevelConfig;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.android.utils.popups.PopupManager;
import se.braravo.asteroidshooter.R;

/**
 * Popup for the next game info / info on level end
 */
public final class NextGamePopup extends PopupDialog
{

	public TextView startButton;
	// text elements
	public TextView levelTitle;
	public TextView levelGoalText;

	// boost/warp elements
	public LinearLayout boostContainer;
	public TextView boostButton;

	public LinearLayout warpContainer;
	public TextView warpButton;

	public BoostPopup boostPopup;
	public WarpPopup warpPopup;

	/**
	 * Set by setLevel; true selects the progress view over the start view.
	 */
	public boolean continuing = false;

	public GameContext game;

	/**
	 * Both are set by a non-continuing setLevel call and by a confirmed warp; the continuing path
	 * and the button listeners read them.
	 */
	public LevelDefinition level;
	public LevelStats levelStats;

	public View.OnClickListener startListener = new View.OnClickListener()
	{

		public void onClick( View v )
		{
			game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
			
			// start level / continue
			closeView( PopupDialogListener.PopupResult.OK, 1 );
		}

	};

	public View.OnClickListener boostListener = new View.OnClickListener()
	{

		public void onClick( View v )
		{
			// Only one of the boost and warp popups may be open at a time. The boost popup is
			// handed the current player stats before it opens.
			if ( !( boostPopup.isOpen() ) && !( warpPopup.isOpen() ) )
			{
				game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
				
				// show boost popup
				boostPopup.playerStats = levelStats.playerStats;

				PopupManager popupManager = game.mEngineController.getPopupManager();
				popupManager.openPopup( boostPopup, boostClosedListener );
			}

		}
	};

	public View.OnClickListener warpListener = new View.OnClickListener()
	{

		public void onClick( View v )
		{
			if ( !( boostPopup.isOpen() ) && !( warpPopup.isOpen() ) )
			{
				game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );
				
				// show warp popup, its level bar limited to the unlocked levels
				int levelIndex = levelStats.levelIndex;
				int highestUnlocked = warpPopup.game.levelManager.getHighestUnlockedLevelIndex();
				// A highest unlocked index of 0 or less is raised to 1 so the bar has a range. The
				// progress is the current level index unless that is beyond the maximum, in which
				// case it is the maximum minus one. For example, highest 0 and level 3 give max 1
				// and progress 0; highest 5 and level 2 give max 5 and progress 2.
				if ( highestUnlocked <= 0 )
				{
					highestUnlocked = 1;
				}
				warpPopup.levelBar.setMax( highestUnlocked );
				warpPopup.levelBar.setProgress( levelIndex > highestUnlocked ? highestUnlocked - 1 : levelIndex );

				PopupManager popupManager = game.mEngineController.getPopupManager();
				popupManager.openPopup( warpPopup, warpClosedListener );
			}

		}
	};

	public NoOpPopupListener boostClosedListener = new NoOpPopupListener();
	public PopupDialogListener warpClosedListener = new PopupDialogListener()
	{

		public void onPopupClosed( PopupResult result, int optParam )
		{
			// A Yes with a non-negative parameter carries the chosen level index. The definition
			// is fetched, the stats are reset to its goals, the index is stored and the goals text
			// is redrawn. Other results keep the current level.
			if ( result == PopupResult.Yes && optParam >= 0 )
			{
				// commit level selection
				level = game.levelManager.getLevelDefinitionByIndex( optParam );
				levelStats.reset( ( LevelConfig ) level.getLevelGoals() );
				levelStats.levelIndex = optParam;

				showGoals( ( LevelConfig ) level.getLevelGoals() );
			}

		}

		public void onPopupOpened()
		{
			// ignore
		}

	};

	public NextGamePopup( Activity activity, GameContext game )
	{
		super( activity );

		this.game = game;

		setLayoutAndDialog( R.layout.popup_nextgame, R.id.gameNextGame_popup );

		setInnerInAnimation( se.braravo.android.utils.R.anim.grow_in );
		setInnerOutAnimation( se.braravo.android.utils.R.anim.grow_out );

		levelTitle = ( TextView ) getDialog().findViewById( R.id.gameNextGame_levelTitle );

		startButton = ( TextView ) getView().findViewById( R.id.gameNextGame_startButton );
		startButton.setOnClickListener( startListener );

		levelGoalText = ( TextView ) getView().findViewById( R.id.gameNextGame_levelGoal );

		// boosters/warp
		boostContainer = ( LinearLayout ) getView().findViewById( R.id.gameNextGame_boostContainer );
		warpContainer = ( LinearLayout ) getView().findViewById( R.id.gameNextGame_warpContainer );
		boostButton = ( TextView ) getView().findViewById( R.id.gameNextGame_boostButton );
		warpButton = ( TextView ) getView().findViewById( R.id.gameNextGame_warpButton );
		boostButton.setOnClickListener( boostListener );
		warpButton.setOnClickListener( warpListener );

		boostPopup = ( BoostPopup ) game.popupFactory.createPopup( BoostPopup.class, true );
		warpPopup = ( WarpPopup ) game.popupFactory.createPopup( WarpPopup.class, true );
	}

	/**
	 * Must first be called with isContinuing false, because the continuing path reads the level
	 * stored by that call and ignores the level argument. progress supplies the present counts in
	 * both modes.
	 */
	public void setLevel( LevelDefinition level, LevelStats progress, boolean isContinuing )
	{

		this.continuing = isContinuing;

		if ( !( continuing ) )
		{
			// show info about starting the level
			this.level = level;
			this.levelStats = progress;

			showGoals( ( LevelConfig ) level.getLevelGoals() );

			// check to see if the credits are sufficient to show boosters
			if ( game.dataStore.coins < 20 )
			{
				boostContainer.setVisibility( View.INVISIBLE );
			}
			else
			{
				boostContainer.setVisibility( View.VISIBLE );
			}
			
			warpContainer.setVisibility( View.VISIBLE );

			// check if the warp button should be shown
			if ( game.levelManager.getHighestUnlockedLevelIndex() > 0 )
			{
				warpContainer.setVisibility( View.VISIBLE );
			}
			else
			{
				warpContainer.setVisibility( View.INVISIBLE );
			}

			levelTitle.setText( R.string.popup_nextgame_title );
			startButton.setText( R.string.popup_nextgame_start );
		}
		else
		{
			// show progress towards the level goals
			levelTitle.setText( level.getLevelName() );

			startButton.setText( R.string.popup_nextgame_continue );

			boostContainer.setVisibility( View.INVISIBLE );
			warpContainer.setVisibility( View.INVISIBLE );

			// list the progress for each goal
			LevelConfig goals = ( LevelConfig ) level.getLevelGoals();
			// Entries 1 to 8 of this string array are formats that take the present count, then
			// the goal count; entry 0 is not read here.
			String[] goalNames = getActivity().getResources().getStringArray( R.array.ingame_level_goals_and_completion );

			StringBuilder sb = new StringBuilder();
			// nrOfGoals counts the lines written so far, so a newline goes only between entries
			// and never at the end. For example, an asteroid goal of 10 with 3 destroyed and a
			// coin goal of 5 with 2 collected give two lines. Goals at 0 are left out.
			int nrOfGoals = 0;
			if ( goals.destroyAsteroids > 0 )
			{
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 1 ], progress.presentAsteroids, goals.destroyAsteroids ) );
			}
			if ( goals.destroyEnemies > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 2 ], progress.presentEnemies, goals.destroyEnemies ) );
			}
			if ( goals.collectCoins > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 3 ], progress.presentCoins, goals.collectCoins ) );
			}
			if ( goals.destroyBombers > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 4 ], progress.presentBombers, goals.destroyBombers ) );
			}
			if ( goals.destroySwarmers > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 5 ], progress.presentSwarmers, goals.destroySwarmers ) );
			}
			if ( goals.destroyKamikazes > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 6 ], progress.presentKamikazes, goals.destroyKamikazes ) );
			}
			if ( goals.destroyBosses > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 7 ], progress.presentBosses, goals.destroyBosses ) );
			}
			if ( goals.destroyCargoShips > 0 )
			{
				if ( nrOfGoals > 0 ) sb.append( "\n" );
				++nrOfGoals;
				sb
						.append( String.format( goalNames[ 8 ], progress.presentCargoShips, goals.destroyCargoShips ) );
			}

			levelGoalText.setText( sb.toString() );
		}

	}

	public void showGoals( LevelConfig goals )
	{
		// Same layout as the continuing list, but each format from this array takes only the goal
		// count. A level with no positive goals leaves the text empty.
		String[] goalNames = getActivity().getResources().getStringArray( R.array.ingame_level_goals );

		StringBuilder sb = new StringBuilder();
		int nrOfGoals = 0;
		if ( goals.destroyAsteroids > 0 )
		{
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 1 ], goals.destroyAsteroids ) );
		}
		if ( goals.destroyEnemies > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 2 ], goals.destroyEnemies ) );
		}
		if ( goals.collectCoins > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 3 ], goals.collectCoins ) );
		}
		if ( goals.destroyBombers > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 4 ], goals.destroyBombers ) );
		}
		if ( goals.destroySwarmers > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 5 ], goals.destroySwarmers ) );
		}
		if ( goals.destroyKamikazes > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 6 ], goals.destroyKamikazes ) );
		}
		if ( goals.destroyBosses > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 7 ], goals.destroyBosses ) );
		}
		if ( goals.destroyCargoShips > 0 )
		{
			if ( nrOfGoals > 0 ) sb.append( "\n" );
			++nrOfGoals;
			sb
					.append( String.format( goalNames[ 8 ], goals.destroyCargoShips ) );
		}

		levelGoalText.setText( sb.toString() );

	}

	/**
	 * All four lifecycle hooks do nothing here; view state is set by setLevel, showGoals and the
	 * warp listener.
	 */
	public void onDialogAttached()
	{}

	public void onDialogActivating()
	{}

	public void onDialogActivated()
	{}

	public void onDialogDeactivating()
	{}
}
