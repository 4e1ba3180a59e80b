/*
 * Wraps one MediaPlayer that plays a raw resource as background music, gated by an enabled flag
 * and an initialized flag. initialize must run before playMusic, setVolume or stopPlayback do
 * anything, and release tears the player down so initialize can run again. playMusic resets the
 * player and prepares it asynchronously. The prepared listener then starts playback and sets
 * mPlaying, and the completion listener clears it. onPause and onResume act only while music is
 * enabled and mPlaying is set.
 */
package se.braravo.android.engine.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MusicManager {
	private Context mApplicationContext = null;
	private boolean mInitialized = false;
	private boolean mMusicEnabled = false;
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Set only once preparation finishes and playback starts, not when playMusic is called.
	 * Cleared by a stop or when a non-looping track completes.
	 */
	private boolean mPlaying = false;	
	
	
	public MusicManager(Context applicationContext) {
		mApplicationContext = applicationContext;
	}
	
	public void enableMusic(boolean enable) {
		// The stop tests the old enabled flag, so turning music off while it plays stops the
		// player before the flag changes.
		if(mMusicEnabled && mPlaying && mInitialized) {
			mMediaPlayer.stop();
			mPlaying = false;
		}
		mMusicEnabled = enable;
	}
	
	public void initialize() {
		if(!mInitialized) {
			mInitialized = true;
			
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnErrorListener(mOnErrorListener);
		}
	}
	
	public boolean isMusicEnabled() {
		return mMusicEnabled;
	}
	
	public boolean isPlaying() {
		return mPlaying;
	}
	
	public final void onPause() {
		if(mInitialized && mMusicEnabled) {
			if (mMediaPlayer != null && mPlaying) {
				mMediaPlayer.pause();
			}
		}		
	}
	
	public final void onResume() {
		if(mInitialized && mMusicEnabled) {
			if (mMediaPlayer != null && mPlaying) {
		        mMediaPlayer.start();
		    }
		}
	}
	
	public void playMusic(int resourceId, boolean loop) {
		if(mInitialized && mMusicEnabled) {
			try {
				// reset returns the player to its idle state, so a new data source can be set even
				// while another track is loaded or playing.
				mMediaPlayer.reset();
				AssetFileDescriptor afd = mApplicationContext.getResources().openRawResourceFd(resourceId);
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
				afd.close();
				mMediaPlayer.setLooping(loop);
				// prepareAsync returns at once and the track starts later in mOnPreparedListener.
				// That listener stops the player instead if music was disabled in the meantime.
				// Any exception above is swallowed and nothing plays.
				mMediaPlayer.prepareAsync();
			}catch (Exception e) {}			
		}
	}
	
	public void release() {
		if(mInitialized) {
			if(mPlaying) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			mInitialized = false;
		}
	}
	
	public void setVolume(float volume) {
		if(mInitialized) {
			mMediaPlayer.setVolume(volume, volume);
		}
	}
	
	public void stopPlayback() {
		if(mInitialized && mMusicEnabled) {			
			mMediaPlayer.stop();
			mPlaying = false;
		}
	}	
	
	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			if(mInitialized) {
				if(!mMusicEnabled) {
					mMediaPlayer.stop();
				} else {
					mMediaPlayer.start();
					mPlaying = true;
				}
			}
		}
	};
	
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mPlaying = false;
		}
	};
	
	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false tells MediaPlayer the error was not handled, so it goes on to call
			// the completion listener, which clears mPlaying.
			return false;
		}		
	};
}
