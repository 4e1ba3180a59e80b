/*
 * Snapshots a level's player and progress counters into an immutable object, writes it as UTF-8
 * JSON text, and stores it in one private app file after passing the bytes through
 * ByteArrayDistorter.distort. The static current slot links the steps: load can place what it
 * reads there, and save writes whatever current holds and then empties it. Reading reverses the
 * path (undistort, decode, parse) and keeps the result only when its version is 1.
 */
package app.game;

import android.app.Activity;
import android.content.Context;

import app.entities.PlayerStats;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import se.braravo.android.utils.ByteArrayDistorter;
import se.braravo.android.utils.JSONUtils;

import app.asteroids.world.LevelStats;

public final class RestorePoint
{
	/**
	 * Name of the file in the app's private storage; load and save must use the same name.
	 */
	private static final String FILE_NAME = "RESTORE_POINT";
	
	/**
	 * Shared between calls: set by load when asCurrent is true (possibly to null) or by other
	 * code, then written out and cleared by save.
	 */
	public static RestorePoint current;
	
	public final int version;
	public final int levelIndex;
	public final int uniqueShipPropertiesId;
	public final int powerLevel;
	public final int bulletSpeedLevel;
	public final int cannonSpeedLevel;
	public final int numShips;
	public final int numBlastWaves;
	public final int numShields;
	public final double shieldTimer;
	public final int shieldStrength;
	public final int weaponLevel;
	public final long score;
	public final double presentTime;
	public final double totalTime;
	public final int presentCoins;
	public final int totalCoins;
	public final int presentAsteroids;
	public final int totalAsteroids;
	public final int presentEnemies;
	public final int totalEnemies;
	public final int presentSwarmers;
	public final int totalSwarmers;
	public final int presentKamikazes;
	public final int totalKamikazes;
	public final int presentBombers;
	public final int totalBombers;
	public final int presentBosses;
	public final int totalBosses;
	public final int presentCargoShips;
	public final int totalCargoShips;
	public final float levelCompletion;
	public final int completionCounter;
	public final int completionGoalSum;
	
	/**
	 * Copies values from the live stats. Several fields take a PlayerStats member under another
	 * name, e.g. numShips from lives and cannonSpeedLevel from cooldownLevel, so a rename on
	 * either side needs both kept in step.
	 */
	public RestorePoint(int levelIndex, LevelStats state)
	{
		// Must equal the value load accepts, or every saved point is dropped when read.
		this.version = 1;
		this.levelIndex = levelIndex;
		PlayerStats props = state.playerStats;
		
		this.uniqueShipPropertiesId = props.spareLevel;
		this.powerLevel = props.powerLevel;
		this.bulletSpeedLevel = props.bulletSpeedLevel;
		this.cannonSpeedLevel = props.cooldownLevel;
		this.numShips = props.lives;
		this.numBlastWaves = props.bombCount;
		this.numShields = props.shieldCount;
		this.shieldTimer = props.shieldTimer;
		// Divides by 100, multiplies back, then the int cast truncates toward zero, e.g. 75 gives
		// 0.75, then 75.0, then 75; any fractional part is discarded.
		this.shieldStrength = (int) ((props.shieldStrength / 100.0f) * 100);
		this.weaponLevel = props.weaponLevel;
		this.score = state.score;
		this.presentTime = state.presentTime;
		this.totalTime = state.totalTime;
		this.presentCoins = state.presentCoins;
		this.totalCoins = state.totalCoins;
		this.presentAsteroids = state.presentAsteroids;
		this.totalAsteroids = state.totalAsteroids;
		this.presentEnemies = state.presentEnemies;
		this.totalEnemies = state.totalEnemies;
		this.presentSwarmers = state.presentSwarmers;
		this.totalSwarmers = state.totalSwarmers;
		this.presentKamikazes = state.presentKamikazes;
		this.totalKamikazes = state.totalKamikazes;
		this.presentBombers = state.presentBombers;
		this.totalBombers = state.totalBombers;
		this.presentBosses = state.presentBosses;
		this.totalBosses = state.totalBosses;
		this.presentCargoShips = state.presentCargoShips;
		this.totalCargoShips = state.totalCargoShips;
		this.levelCompletion = state.levelCompletion;
		this.completionCounter = state.completionCounter;
		this.completionGoalSum = state.completionGoalSum;
	}
	
	/**
	 * Expects bytes that are already undistorted; keys must match those toBytes writes, and an
	 * absent key takes the default argument, 0 for most fields.
	 */
	public RestorePoint(byte[] data) throws UnsupportedEncodingException, JSONException
	{
		String str = new String(data, "UTF-8");
		
		JSONObject json = new JSONObject(str);
		
		// A missing version gives -1, so load discards data that lacks this key.
		version = JSONUtils.getInt(json, "mRestorePointVersion", -1);
		levelIndex = JSONUtils.getInt(json, "mLevelIndex", 0);
		uniqueShipPropertiesId = JSONUtils.getInt(json, "mUniqueShipPropertiesId", 0);
		powerLevel = JSONUtils.getInt(json, "mPowerLevel", 0);
		bulletSpeedLevel = JSONUtils.getInt(json, "mBulletSpeedLevel", 0);
		cannonSpeedLevel = JSONUtils.getInt(json, "mCannonSpeedLevel", 0);
		numShips = JSONUtils.getInt(json, "mNumShips", 0);
		numBlastWaves = JSONUtils.getInt(json, "mNumBlastWaves", 0);
		numShields = JSONUtils.getInt(json, "mNumShields", 0);
		shieldTimer = JSONUtils.getDouble(json, "mShieldTimer", 0.0);
		shieldStrength = JSONUtils.getInt(json, "mShieldStrength", 0);
		// Data without mWeaponLevel is mapped from the boolean mHasDualBarrels: true gives level
		// 1, false or absent gives 0.
		weaponLevel = json.has( "mWeaponLevel" ) ? JSONUtils.getInt(json, "mWeaponLevel", 0) : (JSONUtils.getBoolean(json, "mHasDualBarrels", false) ? 1 : 0);
		score = JSONUtils.getInt(json, "mScore", 0);
		presentTime = JSONUtils.getDouble(json, "mPresentTime", 0.0);
		totalTime = JSONUtils.getDouble(json, "mTotalTime", 0.0);
		presentCoins = JSONUtils.getInt(json, "mPresentCoins", 0);
		totalCoins = JSONUtils.getInt(json, "mTotalCoins", 0);
		presentAsteroids = JSONUtils.getInt(json, "mPresentAsteroids", 0);
		totalAsteroids = JSONUtils.getInt(json, "mTotalAsteroids", 0);
		presentEnemies = JSONUtils.getInt(json, "mPresentEnemies", 0);
		totalEnemies = JSONUtils.getInt(json, "mTotalEnemies", 0);
		presentSwarmers = JSONUtils.getInt(json, "mPresentSwarmers", 0);
		totalSwarmers = JSONUtils.getInt(json, "mTotalSwarmers", 0);
		presentKamikazes = JSONUtils.getInt(json, "mPresentKamikazes", 0);
		totalKamikazes = JSONUtils.getInt(json, "mTotalKamikazes", 0);
		presentBombers = JSONUtils.getInt(json, "mPresentBombers", 0);
		totalBombers = JSONUtils.getInt(json, "mTotalBombers", 0);
		presentBosses = JSONUtils.getInt(json, "mPresentBosses", 0);
		totalBosses = JSONUtils.getInt(json, "mTotalBosses", 0);
		presentCargoShips = JSONUtils.getInt(json, "mPresentCargoShips", 0);
		totalCargoShips = JSONUtils.getInt(json, "mTotalCargoShips", 0);
		levelCompletion = JSONUtils.getFloat(json, "mLevelCompletion", 0.0f);
		completionCounter = JSONUtils.getInt(json, "mCompletionCounter", 0);
		completionGoalSum = JSONUtils.getInt(json, "mCompletionGoalSum", 0);
	}
	
	/**
	 * Writes each field under the key the byte constructor reads, then encodes as UTF-8 to match
	 * its decoding.
	 */
	public final byte[] toBytes()
	{
		JSONObject json = new JSONObject();
		
		// All puts share one try, so the first that throws (org.json rejects NaN or infinite
		// doubles) skips the rest, and those keys read back as defaults.
		try
		{
			json.put("mRestorePointVersion", version);
			json.put("mLevelIndex", levelIndex);
			json.put("mUniqueShipPropertiesId", uniqueShipPropertiesId);
			json.put("mPowerLevel", powerLevel);
			json.put("mBulletSpeedLevel", bulletSpeedLevel);
			json.put("mCannonSpeedLevel", cannonSpeedLevel);
			json.put("mNumShips", numShips);
			json.put("mNumBlastWaves", numBlastWaves);
			json.put("mNumShields", numShields);
			json.put("mShieldTimer", shieldTimer);
			json.put("mShieldStrength", shieldStrength);
			json.put("mWeaponLevel", weaponLevel);
			json.put("mScore", score);
			json.put("mPresentTime", presentTime);
			json.put("mTotalTime", totalTime);
			json.put("mPresentCoins", presentCoins);
			json.put("mTotalCoins", totalCoins);
			json.put("mPresentAsteroids", presentAsteroids);
			json.put("mTotalAsteroids", totalAsteroids);
			json.put("mPresentEnemies", presentEnemies);
			json.put("mTotalEnemies", totalEnemies);
			json.put("mPresentSwarmers", presentSwarmers);
			json.put("mTotalSwarmers", totalSwarmers);
			json.put("mPresentKamikazes", presentKamikazes);
			json.put("mTotalKamikazes", totalKamikazes);
			json.put("mPresentBombers", presentBombers);
			json.put("mTotalBombers", totalBombers);
			json.put("mPresentBosses", presentBosses);
			json.put("mTotalBosses", totalBosses);
			json.put("mPresentCargoShips", presentCargoShips);
			json.put("mTotalCargoShips", totalCargoShips);
			json.put("mLevelCompletion", levelCompletion);
			json.put("mCompletionCounter", completionCounter);
			json.put("mCompletionGoalSum", completionGoalSum);
		}
		catch (Exception ignore)
		{
		}
		
		return json.toString().getBytes(Charset.forName("UTF-8"));
	}
	
	/**
	 * Returns the stored point or null; a missing file, unreadable JSON or a version other than 1
	 * all yield null instead of an exception.
	 */
	public static RestorePoint load(Activity host, boolean asCurrent)
	{
		RestorePoint point = null;
		FileInputStream fos = null;
		
		try
		{
			fos = host.openFileInput(FILE_NAME);
			
			byte[] bytes = new byte[fos.available()];
			//noinspection ResultOfMethodCallIgnored
			fos.read(bytes);
			
			// Reverses the distortion applied in save before decoding as JSON.
			RestorePoint rp = new RestorePoint(ByteArrayDistorter.undistort(bytes));
			
			fos.close();
			
			// Sanity check
			if (rp.version == 1)
				point = rp;
		}
		catch (Exception ignore)
		{
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (Exception ignore)
				{
				}
			}
		}
		
		// Runs even after a failure, so asCurrent with a missing or rejected file sets current to
		// null.
		if (asCurrent)
			current = point;
		
		return point;
	}
	
	public static void save(Activity host)
	{
		if (current != null)
		{
			FileOutputStream fos = null;
			
			try
			{
				// MODE_PRIVATE without append replaces any earlier point instead of adding to it.
				fos = host.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
				
				fos.write(ByteArrayDistorter.distort(current.toBytes()));
				
				fos.close();
			}
			catch (IOException ignore)
			{
			}
			finally
			{
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception ignore)
					{
					}
				}
			}
		}
		
		// Runs whether or not the write succeeded; current must be set again before the next save
		// writes anything.
		current = null;
	}
}
