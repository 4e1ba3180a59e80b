package se.braravo.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Class that communicates to main thread by relaying a call to attached TimerListener.
 */
public class Timer {

	private Activity mActivity;
	private Handler mHandler;
	private TimerListener mListener;
	/**
	 * The handler reacts only to messages with this what value.
	 */
	private final int MESSAGE = 0xB8E1;
	private long mCountdownMillis;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 * @param seconds
	 * @param listener
	 */
	public Timer(Activity activity, double seconds, TimerListener listener) {
		mActivity = activity;
		mListener = listener;
		// Seconds become whole milliseconds, truncated, for example 1.5 gives 1500.
		mCountdownMillis = (long)(seconds*1000);
	}
	
	/**
	 * The communication class.
	 * 
	 *
	 */
	public class MyHandler extends Handler {
		private MyHandler() {}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE) {
				// Posts the listener call to the activity's UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListener.finished();
					}
				});
			}
		}
	}
	
	/**
	 * The interface that client must conform to.
	 * 
	 *
	 */
	public interface TimerListener {
		public void finished();
	}
	
	/**
	 * Starts timer.
	 */
	public void start() {
		
		// Each call makes a new handler and leaves earlier pending messages in place, so calling
		// start twice calls finished twice.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The handler is created on the UI thread, so it binds to the main Looper. A
				// thread without a Looper would throw here.
				mHandler = new MyHandler();
				mHandler.sendEmptyMessageDelayed(MESSAGE, mCountdownMillis);
			}
		});
	}
}
