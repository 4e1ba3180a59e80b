/*
 * Implements several engine callbacks in one class: timestamps pass through unchanged, disposed
 * resources are destroyed, errors are dropped, and level goals are read from an attribute map into
 * a LevelConfig, which is returned as the LevelGoals.
 */
package app.overlay;

import app.levels.LevelFactory;

import app.core2.Destroyable;
import app.core2.Disposer;
import app.core2.ErrorListener;
import app.core2.TimeAdjuster;
import app.game.LevelConfig;

import se.braravo.android.engine.levels.LevelGoals;
import se.braravo.android.engine.levels.LevelGoalsFactory;
import se.braravo.android.utils.AttributeMap;

public class LevelGoalsProvider implements TimeAdjuster, Disposer, ErrorListener, LevelGoalsFactory
{
	public final static LevelFactory helper = new LevelFactory();
	
	public LevelGoalsProvider()
	{
	}
	
	public LevelGoalsProvider(Object unused)
	{
	}
	
	@Override
	public long passthroughTime(long timestamp)
	{
		// No adjustment is made; the time passed in is the time used.
		return timestamp;
	}
	
	/**
	 * The resource must be a Destroyable; any other object throws ClassCastException here.
	 */
	@Override
	public void disposeResource(Object resource)
	{
		((Destroyable) resource).destroy();
	}
	
	@Override
	public void onError(Throwable ex)
	{
	}
	
	@Override
	public LevelGoals readGoals(AttributeMap attributes)
	{
		try
		{
			// Each goal key absent from the attributes becomes -1.
			LevelConfig levelConfig = new LevelConfig();
			
			levelConfig.deadline = attributes.getDouble("goalDeadline", -1.0);
			levelConfig.collectCoins = attributes.getInteger("goalCollectCoins", -1);
			levelConfig.destroyAsteroids = attributes.getInteger("goalDestroyAsteroids", -1);
			levelConfig.destroyEnemies = attributes.getInteger("goalDestroyEnemies", -1);
			levelConfig.destroySwarmers = attributes.getInteger("goalDestroySwarmers", -1);
			levelConfig.destroyBombers = attributes.getInteger("goalDestroyBombers", -1);
			levelConfig.destroyKamikazes = attributes.getInteger("goalDestroyKamikazes", -1);
			levelConfig.destroyBosses = attributes.getInteger("goalDestroyBosses", -1);
			levelConfig.destroyCargoShips = attributes.getInteger("goalDestroyCargoShips", -1);

			return levelConfig;
		}
		catch (Exception ex)
		{
			// Any exception while reading gives null instead of partly filled goals.
			return null;
		}
	}
}
