/*
 * Shows the coin balance and five upgrade buttons, each labelled with its level and, while below
 * its limit, the price of the next step. The opener must set playerStats before showing the popup:
 * onDialogActivating calls refresh, and both refresh and onClick skip every button while
 * playerStats is null. A click on an affordable button raises that stat, has playerStats recompute
 * its derived values, takes the coins through game.dataStore and relabels the buttons. The done
 * button closes with OK and 0.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.entities.PlayerStats;
import app.game.GameContext;
import se.braravo.android.utils.popups.PopupDialog;
import se.braravo.android.utils.popups.PopupDialogListener;
import se.braravo.asteroidshooter.R;

/**
 * Upgrade shop: spends coins on power, bullet speed, fire rate, blast waves and shields of
 * playerStats, which the opener sets before each opening.
 */
public final class BoostPopup extends PopupDialog implements View.OnClickListener
{
	/** One step from level n costs COST_STEP * (n + 1) coins. */
	public static final int COST_STEP = 20;
	/** Highest level of each upgrade, in button order (250 is where SpawnSelector gates too). */
	public static final int[] LIMITS = { 250, 250, 250, 9, 9 };

	public GameContext game;
	public PlayerStats playerStats;

	public TextView coinsText;
	public TextView[] buttons = new TextView[ 5 ];
	public TextView doneButton;
	public String[] names;

	public BoostPopup( Activity activity, GameContext game )
	{
		super( activity );

		this.game = game;

		setLayoutAndDialog( R.layout.popup_boost, R.id.gameBoost_popup );

		setInnerInAnimation( se.braravo.android.utils.R.anim.grow_in );
		setInnerOutAnimation( se.braravo.android.utils.R.anim.grow_out );

		coinsText = ( TextView ) getDialog().findViewById( R.id.gameBoost_coins );
		buttons[ 0 ] = ( TextView ) getDialog().findViewById( R.id.gameBoost_power );
		buttons[ 1 ] = ( TextView ) getDialog().findViewById( R.id.gameBoost_bulletSpeed );
		buttons[ 2 ] = ( TextView ) getDialog().findViewById( R.id.gameBoost_fireRate );
		buttons[ 3 ] = ( TextView ) getDialog().findViewById( R.id.gameBoost_blastWave );
		buttons[ 4 ] = ( TextView ) getDialog().findViewById( R.id.gameBoost_shield );
		doneButton = ( TextView ) getDialog().findViewById( R.id.gameBoost_done );
		for ( TextView button : buttons )
		{
			button.setOnClickListener( this );
		}
		doneButton.setOnClickListener( this );

		names = activity.getResources().getStringArray( R.array.popup_boost_upgrades );
	}

	/**
	 * Maps a button index to the stat it raises; every index above 3 falls to the shield count,
	 * just as the default branch in onClick does.
	 */
	public int getLevel( int index )
	{
		switch ( index )
		{
			case 0: return playerStats.powerLevel;
			case 1: return playerStats.bulletSpeedLevel;
			case 2: return playerStats.cooldownLevel;
			case 3: return playerStats.bombCount;
			default: return playerStats.shieldCount;
		}
	}

	public void refresh()
	{
		coinsText.setText( "" + game.dataStore.coins );
		for ( int i = 0; playerStats != null && i < buttons.length; i++ )
		{
			int level = getLevel( i );
			// Example: power at level 9 reads "name 9 (200)", since 20 * (9 + 1) = 200; a blast
			// wave count already at its limit of 9 shows no price, and a click on it is ignored.
			buttons[ i ].setText( names[ i ] + " " + level + ( level < LIMITS[ i ] ? " (" + COST_STEP * ( level + 1 ) + ")" : "" ) );
		}
	}

	@Override
	public void onDialogAttached()
	{}

	@Override
	public void onDialogActivating()
	{
		refresh();
	}

	@Override
	public void onDialogActivated()
	{}

	@Override
	public void onDialogDeactivating()
	{}

	public void onClick( View v )
	{
		game.mEngineContext.mSoundManager.playSoundByName( "sound_button_click" );

		if ( v == doneButton )
		{
			closeView( PopupDialogListener.PopupResult.OK, 0 );
			return;
		}

		// Only the button equal to v can pass the test, so at most one stat rises per click; a
		// button whose price exceeds the balance does nothing.
		for ( int i = 0; playerStats != null && i < buttons.length; i++ )
		{
			int level = getLevel( i );
			int cost = COST_STEP * ( level + 1 );
			if ( v == buttons[ i ] && level < LIMITS[ i ] && game.dataStore.coins >= cost )
			{
				switch ( i )
				{
					case 0: playerStats.powerLevel++; break;
					case 1: playerStats.bulletSpeedLevel++; break;
					case 2: playerStats.cooldownLevel++; break;
					case 3: playerStats.bombCount++; break;
					default: playerStats.shieldCount++; break;
				}
				// refreshStats runs right after the level changes so the derived values match it;
				// then the coins are taken and refresh redraws the balance and every label.
				playerStats.refreshStats();
				game.dataStore.addCoins( -cost );
				refresh();
			}
		}
	}
}
