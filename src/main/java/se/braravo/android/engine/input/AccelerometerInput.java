/*
 * Smooths accelerometer samples with a low-pass filter and writes them into one of two
 * AccelerometerReading buffers, while callers read the other one through the public reading field
 * until flipBuffer swaps them. Listener registration depends on two flags: resume and pause follow
 * the host's lifecycle, and turnOn and turnOff follow whether the sensor is wanted. The listener
 * is registered only while both flags are set.
 */
package se.braravo.android.engine.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerInput implements SensorEventListener
{
	
	/**
	 * Weight given to the previous filtered value; with 0.6, a jump from 0 to 10 gives 0.6*0 +
	 * 0.4*10 = 4 after one sample.
	 */
	private float mAlpha = 0.6f;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private float[] mGravity = new float[3];
	
	private boolean mActivated = false;
	private boolean mTurnedOn = false;
	
	private AccelerometerReading mReadingWrite;
	private AccelerometerReading[] mReadings = new AccelerometerReading[2];
	public AccelerometerReading reading;
	private int mReadIndex = 0;
	
	public AccelerometerInput(Context context)
	{
		mReadings[0] = new AccelerometerReading();
		mReadings[1] = new AccelerometerReading();
		reading = mReadings[0];
		mReadingWrite = mReadings[1];
		// Get an instance of the SensorManager
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		if(mSensorManager != null)
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	public void flipBuffer()
	{
		// The buffer that was just readable becomes the write target, and the one filled since the
		// last flip becomes readable.
		mReadingWrite = mReadings[mReadIndex];
		mReadIndex = mReadIndex == 0 ? 1 : 0;
		reading = mReadings[mReadIndex];
	}
	
	public boolean isAvailable()
	{
		return (mAccelerometer != null);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			mGravity[0] = mAlpha * mGravity[0] + (1 - mAlpha) * event.values[0];
			mGravity[1] = mAlpha * mGravity[1] + (1 - mAlpha) * event.values[1];
			mGravity[2] = mAlpha * mGravity[2] + (1 - mAlpha) * event.values[2];
			mReadingWrite.process(mGravity);
		}
	}
	
	public void pause()
	{
		if (mActivated)
		{
			if ((mAccelerometer != null) && mTurnedOn)
				mSensorManager.unregisterListener(this);
			mActivated = false;
		}
	}
	
	public void resume()
	{
		if (mActivated == false)
		{
			mActivated = true;
			if ((mAccelerometer != null) && mTurnedOn)
				mTurnedOn = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void turnOff()
	{
		if (mTurnedOn)
		{
			if (mActivated)
				mSensorManager.unregisterListener(this);
			mTurnedOn = false;
		}
	}
	
	public boolean turnOn()
	{
		if (!mTurnedOn && (mAccelerometer != null))
		{
			// While paused, this only marks the sensor as wanted, and resume registers it later.
			// While active, it is marked on only if registration succeeds.
			if (!mActivated || mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME))
				mTurnedOn = true;
			return mTurnedOn;
		}
		return false;
	}
	
}
