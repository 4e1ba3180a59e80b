/*
 * Plays short sound effects through a SoundPool using two lookups: a name maps to a raw resource
 * id, and a resource id maps to the sample id SoundPool returned when it loaded that resource.
 * putSound fills both maps, but the load only happens once initialize has created the pool. A
 * sound registered before initialize therefore stays silent until putSound is called again. Each
 * play call plays at the ratio of current to maximum music-stream volume and skips playback when
 * either value is zero. release frees the pool and clears the sample map but keeps the names.
 */
package se.braravo.android.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	private Context mApplicationContext = null;
	private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    
    /**
     * Maps resource id to SoundPool sample id. The containsKey check in addSound loads each
     * resource once, so two names for the same resource share one sample.
     */
    private Map<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
    
    private boolean mInitialized = false;
    private boolean mSoundsEnabled = false;
    
    private float mMaxVolume = 1.0f;
    private float mCurrentVolume = 0.0f;
    private float mLeftVolume = 0.0f;
    private float mRightVolume = 0.0f;
    
    private HashMap<String, Integer> mSoundNameResourceIdMap = new HashMap<String, Integer>();
	
	
	public SoundManager(Context applicationContext) {
		mApplicationContext = applicationContext;
		
	}
	
	
	private void addSound(int resourceId) {
		if(mInitialized) {
			if(!mSoundPoolMap.containsKey(resourceId)) {
				// The id returned by load is the sample id that play expects, not the resource id.
				// The last argument is the load priority.
				int resId = mSoundPool.load(mApplicationContext, resourceId, 1);
				mSoundPoolMap.put(resourceId, resId);
			}
		}
	}
	
	public void enableSounds(boolean enable) {
		mSoundsEnabled = enable;
	}
	
	public int getSoundIdFromName(String name) {
		Integer id = mSoundNameResourceIdMap.get(name);
		if(id != null) {
			return getSoundIdFromResourceId(id);
		}
		
		// -1 stands for an unknown name or an unloaded resource, and playSoundBySoundId ignores
		// negative ids.
		return -1;
	}
	
	public int getSoundIdFromResourceId(int resourceId) {
		Integer id = mSoundPoolMap.get(resourceId);
		if(id != null) {
			return id;
		}
		
		return -1;
	}

	
	
	public void initialize(int maxStreams) {
		if(!mInitialized) {
			mInitialized = true;
			// maxStreams caps how many sounds can play at once. The last argument, 0, is the
			// sample-rate converter quality.
			mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
			mAudioManager = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);			
		}
	}
	
	public boolean isSoundsEnabled() {
		return mSoundsEnabled;
	}
	
	
	public void playSoundByName(String name) {
		Integer id = mSoundNameResourceIdMap.get(name);
		if(id != null) {
			playSoundByResourceId(id);
		}
	}
	
	public void playSoundByName(String name, int priority) {
		Integer id = mSoundNameResourceIdMap.get(name);
		if(id != null) {
			playSoundByResourceId(id, priority);
		}
	}
	
	public void playSoundByResourceId(int resourceId) {
		if(mInitialized) {
			if(mSoundsEnabled) {
				Integer soundId = mSoundPoolMap.get(resourceId);
				if(soundId != null) {
					playSoundBySoundId(soundId);
				}
			}
		}		
	}
	
	public void playSoundByResourceId(int resourceId, int priority) {
		if(mInitialized) {
			if(mSoundsEnabled) {
				Integer soundId = mSoundPoolMap.get(resourceId);
				if(soundId != null) {
					playSoundBySoundId(soundId, priority);
				}
			}
		}		
	}	
	
	public void playSoundBySoundId(int soundId) {
		if(soundId >= 0) {		
			if (mSoundsEnabled) {
				mCurrentVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				mMaxVolume = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				if (mMaxVolume > 0.0f && mCurrentVolume > 0.0f) {
					// Example: a stream volume of 9 out of a maximum of 15 gives 0.6 on both
					// channels. A muted stream at 0 plays nothing.
					mLeftVolume = mCurrentVolume / mMaxVolume;
					mRightVolume = mCurrentVolume / mMaxVolume;
					// Priority 1, loop 0 (play once) and rate 1.0 (normal speed).
					mSoundPool.play(soundId, mLeftVolume, mRightVolume, 1, 0,
							1.0f);
				}
			}
		}
	}
	
	public void playSoundBySoundId(int soundId, int priority) {
		if(soundId >= 0) {			
			if (mSoundsEnabled) {
				mCurrentVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				mMaxVolume = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				if (mMaxVolume > 0.0f && mCurrentVolume > 0.0f) {
					mLeftVolume = mCurrentVolume / mMaxVolume;
					mRightVolume = mCurrentVolume / mMaxVolume;
					mSoundPool.play(soundId, mLeftVolume, mRightVolume,
							priority, 0, 1.0f);
				}
			}
		}
	}
	
	public void putSound(String name, int resourceId) {
		mSoundNameResourceIdMap.put(name, resourceId);
		addSound(resourceId);
	}
	
	public void release() {
		if(mInitialized) {
			mSoundPool.release();
			// The name map survives this. After a new initialize, each sound must be added again
			// with putSound because the sample map is empty.
			mSoundPoolMap.clear();
			
			mInitialized = false;
		}
	}

}
