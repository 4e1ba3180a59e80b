/*
 * Draws a slot machine of vertical wheels and animates a spin that stops each wheel on one symbol,
 * then reports the payout. Callers add symbol bitmaps with addBitmap and payout rules with
 * addPayoutLine, then call prepare to build the wheels before calling spin. Both prepare and spin
 * are ignored while a spin runs. spin sets staggered start delays and spin times, then schedules a
 * Handler runnable that advances the wheels about every 15 ms and redraws. Each Wheel keeps a
 * scroll position that its Slots draw themselves offset by, and when all wheels stop the runnable
 * reads the centred symbols, looks up the payout and calls the Listener.
 */
package se.braravo.android.utils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SlotMachine extends View {
	
	/**
	 * Compared with mTotalSpinIterations before each reschedule of the update runnable; spin
	 * resets that counter to zero.
	 */
	private static final int MAX_SPIN_ITERATIONS = 10000; 

	/**
	 * Speed is in pixels per second, because update multiplies it by elapsed seconds and compares
	 * the position with a pixel height; at WHEEL_ACCELERATION a wheel reaches this cap after two
	 * seconds.
	 */
	private static final float MAX_WHEEL_SPEED = 1000f;
	private static final float WHEEL_ACCELERATION = 500f;
	
	// bitmaps[0] is the top slot
	
	private float mSlotSize;
	private float mFrameWidth;
	private float mFrameHeight;
	private float mOuterSpacing;
	private float mImageOffsetY;
	
	private Paint mWhite = new Paint();
	private Paint mWheelShade = new Paint();
	
	/**
	 * mSymbols[k] is the symbol id for mBitmaps[k]; addBitmap grows both arrays together and
	 * prepare copies them into every wheel.
	 */
	private Bitmap[] mBitmaps = new Bitmap[]{};
	private int[] mSymbols = new int[]{};
	private Wheel[] mWheels = new Wheel[]{};
	
	private boolean mSpinning = false;
	private boolean mSpinningSpeedUp = false;
	private float mBet = 0.0f;
	private int mTotalSpinIterations;
	
	private long mPreviousTimeStamp;
	private long mPresentTimeStamp;
	private Listener mListener = null;
	/**
	 * Total scroll height of a wheel, one frame height per bitmap; wheel positions and slot
	 * rectangles wrap modulo this value.
	 */
	private float mWheelHeight = 0.0f;
	
	public static interface Listener {
		public abstract void onSpinningFinished(float scoreMultiplier, float actualMultiplier, int[] symbols);
		public abstract void onWheelFinished();
	}
	
	public final class Slot {
		public Bitmap mBitmap;
		public int mSymbol;
		private RectF mFixedRect = new RectF();
		private RectF mDisplayRect = new RectF();
		
		public Slot(Bitmap bitmap, int symbol){
			mBitmap = bitmap;
			mSymbol = symbol;
		}
		
		public void setFixedRect(float left, float top, float right, float bottom){
			mFixedRect.set(left, top, right, bottom);
			mDisplayRect.set(left, top, right, bottom);
		}
		
		/**
		 * Both the fixed top and the position are below mWheelHeight, so one subtraction is enough
		 * to wrap a slot that scrolled past the bottom back above the frame. E.g. with a frame
		 * height of 300 and 4 bitmaps (wheel 1200), a slot with fixed top 955 moved by 300 reaches
		 * 1255 and is redrawn at 55.
		 */
		public void updateDisplayRect(float position){
			mDisplayRect.top = mFixedRect.top + position;
			mDisplayRect.bottom = mFixedRect.bottom + position;
			
			if(mDisplayRect.bottom >= mWheelHeight){
				mDisplayRect.top -= mWheelHeight;
				mDisplayRect.bottom -= mWheelHeight;
			}
		}
		
		public void draw(Canvas canvas){
			// Skips slots that lie entirely above or below the frame.
			if(mDisplayRect.bottom < 0.0f || mDisplayRect.top > mFrameHeight){
				return;
			}

			canvas.drawBitmap(mBitmap, null, mDisplayRect, null);
		}
		
		public float getFixedTop(){
			return mFixedRect.top;
		}
	}
	
	public final class Wheel {
		private RectF mArea;
		public Slot[] mSlots;
		public float mWheelSpeed;
		public double mStartDelay;
		public double mSpinTime;
		public boolean mFinished;
		public boolean mFinishing;
		private int mCenterIndex2;
		public int mCenterSymbol;
		private float mWheelPosition;
		
		private Wheel(){
			mArea = new RectF();
			mSlots = new Slot[0];
			mWheelSpeed = 0.0f;
			mStartDelay = -1.0;
			mFinished = false;
			mFinishing = false;
			mCenterIndex2 = 0;
			mCenterSymbol = 0;
			mWheelPosition = 0.0f;
		}

		// Returns true when the wheel came to a stop during this update
		public boolean update(double secondsSinceLastUpdate){
			if(mFinished){
				return false;
			}
			
			// The start delay keeps counting down on each call, and the wheel neither accelerates
			// nor moves until the delay goes negative.
			if(mStartDelay >= 0.0){
				mStartDelay -= secondsSinceLastUpdate;
				return false;
			}
			
			// Acceleration is linear, e.g. a 0.015 s step adds 7.5 px/s, and the result is clamped
			// to MAX_WHEEL_SPEED.
			if(mWheelSpeed < SlotMachine.MAX_WHEEL_SPEED){
				mWheelSpeed += WHEEL_ACCELERATION * (float)secondsSinceLastUpdate;
				
				if(mWheelSpeed > SlotMachine.MAX_WHEEL_SPEED){
					mWheelSpeed = SlotMachine.MAX_WHEEL_SPEED;
				}
			}
			
			float oldWheelPos = mWheelPosition;
			mWheelPosition += mWheelSpeed * (float)secondsSinceLastUpdate;
			
			boolean passedTheTop = false;
			
			// The flag records the wrap because slot 0's crossing point is 0, which the old-below,
			// new-at-or-above test misses once the position has wrapped.
			if(mWheelPosition >= mWheelHeight){
				mWheelPosition -= mWheelHeight;
				passedTheTop = true;
			}
			
			boolean finished = false;
			
			for(int i = 0; i < mSlots.length; i++){
				float fixedTop = mSlots[i].getFixedTop();
				fixedTop -= mImageOffsetY; // Move to "center"
				
				// A slot's crossing point is its fixed top minus the centring offset, which is k *
				// mFrameHeight, so this fires when the position passes a whole number of frame
				// heights during this step.
				if(oldWheelPos < fixedTop && mWheelPosition >= fixedTop
						|| (passedTheTop && i == 0)){
					
					// Moving the position down by k frame heights brings the slot n - k places
					// along into the centre, e.g. with 4 slots a crossing at k = 1 centres slot 3
					// and one at k = 0 centres slot 0.
					mCenterIndex2 = (mSlots.length - i) % mSlots.length;
					mCenterSymbol = mSlots[mCenterIndex2].mSymbol;
					
					// Once the spin time has run out, the first crossing snaps the position
					// exactly onto that boundary, so the centred slot sits in the middle, and the
					// wheel stays stopped until init is called again.
					if(mFinishing){
						mWheelPosition = fixedTop;
						finished = true;
						mFinished = true;
						break;
					}
				}
			}
			
			// Spin time only counts down after the start delay has passed; the wheel then stops at
			// the first slot boundary after this goes negative.
			mSpinTime -= secondsSinceLastUpdate;
			
			if(mSpinTime < 0.0){
				mFinishing = true;
			}
			
			return finished;	
		}
		
		/**
		 * The position is kept, so a new spin starts from the last resting symbol, while the speed
		 * starts again from zero.
		 */
		public void init(double startDelay, double spinTime){
			mFinished = false;
			mFinishing = false;
			mStartDelay = startDelay;
			mSpinTime = spinTime;
			mWheelSpeed = 0.0f;
		}
		
		/**
		 * The white area is painted first as the background, then the slots, then the gradient
		 * shade over both.
		 */
		public void draw(Canvas canvas){
			canvas.drawRect(mArea, mWhite);
			
			for(int i = 0; i < mSlots.length; i++){
				mSlots[i].updateDisplayRect(mWheelPosition);
				mSlots[i].draw(canvas);
			}
						
			canvas.drawRect(mArea, mWheelShade);
		}

		// Returns true if finished
		public boolean isFinished(){
			return mFinished;
		}
	}

	/**
	 * Advances every wheel by the same step and calls onWheelFinished for each wheel that stops in
	 * this step; the result is true only when every wheel reports finished.
	 */
	private boolean moveWheels(double secondsSinceLastUpdate){
		boolean finishedSpinning = true;
	
		for(int i = 0; i < mWheels.length; i++){
			boolean crossed = mWheels[i].update(secondsSinceLastUpdate);
			
			if(crossed && mListener != null){
				mListener.onWheelFinished();
			}
			
			if(mWheels[i].isFinished() == false){
				finishedSpinning = false;
			}
		}		
		
		return finishedSpinning;
	}
	
	private Runnable onUpdateAndRefresh = new Runnable(){
		@Override
		public void run(){
			if(mSpinning){
				boolean finishedSpinning;
				
				// In speed-up mode the rest of the spin is simulated in one run with fixed 0.015 s
				// steps, so this call reaches the final result and the wheels jump straight to
				// their stopping positions.
				if(mSpinningSpeedUp){
					finishedSpinning = false;
					while(!finishedSpinning){
						final double SPEED_UP_MULTIPLIER = 0.015;
						finishedSpinning = moveWheels(SPEED_UP_MULTIPLIER);
					}
				} else {
					mPresentTimeStamp = SystemClock.uptimeMillis();
					// Converts milliseconds to seconds; the first run measures from the timestamp
					// taken in spin, so its step includes the 100 ms start delay.
					final double secondsSinceLastUpdate = (double)(mPresentTimeStamp - mPreviousTimeStamp) * 0.001;
					mPreviousTimeStamp = mPresentTimeStamp;
					finishedSpinning = moveWheels(secondsSinceLastUpdate);
				}

				if(finishedSpinning){
					// The centred symbol of each wheel, in wheel order, is what
					// getPayoutMultiplier also counts.
					int[] symbols = new int[mWheels.length];
					
					for(int i = 0; i < mWheels.length; i++){
						symbols[i] = mWheels[i].mCenterSymbol;
					}
					
					float betMultiplier = getPayoutMultiplier();
					// E.g. a bet of 5 with a multiplier of 2 reports 10 as the score and 2 as the
					// actual multiplier.
					float scoreMultiplier = mBet * betMultiplier;
					
					if(mListener != null){
						mListener.onSpinningFinished(scoreMultiplier, betMultiplier, symbols);
						// Clearing the listener makes the finish callback fire once per spin, so
						// each spin must pass its own listener.
						mListener = null;
					}
					mSpinning = false;
				}

				invalidate();
				
				Handler handler = new Handler();
				
				handler.removeCallbacks(onUpdateAndRefresh);
				
				// Stops rescheduling once all wheels have finished; the invalidate above still
				// draws the resting state.
				if(!finishedSpinning && mTotalSpinIterations < MAX_SPIN_ITERATIONS){
					final long SPIN_DELAY_MILLIS = 15;
					handler.postDelayed(onUpdateAndRefresh, SPIN_DELAY_MILLIS);
				}
			}
		}
	};
			
	public class PayoutLine {
		public int count;
		public int symbol;
		public float payout;
		public PayoutLine(int count, int symbol, float payout){
			this.count = count;
			this.symbol = symbol;
			this.payout = payout;
		}
	}
	
	private PayoutLine[] mPayoutLines = new PayoutLine[]{};
	
	public SlotMachine(Context context) {
		super(context);
	}

	public SlotMachine(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public SlotMachine(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * Has effect only during a spin; the next run of the update runnable then completes the spin
	 * at once.
	 */
	public void activateSpeedUp(){
		if(mSpinning && !mSpinningSpeedUp){
			mSpinningSpeedUp = true;
		}
	}
	
	/**
	 * A null bitmap is ignored together with its symbol, which keeps both arrays aligned; only
	 * wheels built by a later prepare include the new entry.
	 */
	public void addBitmap(Bitmap bitmap, int symbol){
		if(bitmap != null){
			Bitmap[] bitmaps = new Bitmap[mBitmaps.length + 1];
			System.arraycopy(mBitmaps, 0, bitmaps, 0, mBitmaps.length);
			bitmaps[mBitmaps.length] = bitmap;
			mBitmaps = bitmaps;
			
			int[] symbols = new int[mSymbols.length + 1];
			System.arraycopy(mSymbols, 0, symbols, 0, mSymbols.length);
			symbols[mSymbols.length] = symbol;
			mSymbols = symbols;
		}
	}
	
	public void addPayoutLine(int count, int symbol, float payout){
		PayoutLine payoutLine = new PayoutLine(count, symbol, payout);
		
		PayoutLine[] payoutLines = new PayoutLine[mPayoutLines.length + 1];
		
		System.arraycopy(mPayoutLines, 0, payoutLines, 0, mPayoutLines.length);
		
		payoutLines[mPayoutLines.length] = payoutLine;
		
		mPayoutLines = payoutLines;
		
		// Moves the new line up past lower payouts, so the array stays sorted from highest payout
		// to lowest; a line with an equal payout stays after the earlier ones.
		for(int i = mPayoutLines.length - 1; i > 0; i--){
			if(mPayoutLines[i].payout > mPayoutLines[i - 1].payout){
				PayoutLine tempPayoutLine = mPayoutLines[i];
				mPayoutLines[i] = mPayoutLines[i - 1];
				mPayoutLines[i - 1] = tempPayoutLine;
			} else {
				break;
			}
		}
	}
	
	/**
	 * Returns the payout of the first (highest) line whose symbol appears on exactly count wheels,
	 * else 0. E.g. with lines (3, A, 10) and (2, A, 2) and centre symbols A, A, B, the first line
	 * has 2 matches instead of 3, so 2 is returned.
	 */
	public float getPayoutMultiplier(){
		for(int ia = 0; ia < mPayoutLines.length; ia++){
			int matches = 0;
			
			for(int i = 0; i < mWheels.length; i++){
				if(mWheels[i].mCenterSymbol == mPayoutLines[ia].symbol){
					matches++;
				}
			}
			
			if(matches == mPayoutLines[ia].count){
				return mPayoutLines[ia].payout;
			}
		}
		
		return 0.0f;
	}
	
	public boolean isSpinning(){
		return mSpinning;
	}
	
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		
		final Handler handler = new Handler();
		handler.removeCallbacks(onUpdateAndRefresh);
		
		// A run that is already queued then finds mSpinning false and does nothing, and no
		// listener is called after detach.
		mSpinning = false;
		mListener = null;
	}

	@Override
	public void onDraw(Canvas canvas){
		// Clips drawing to the frame between the top and bottom spacing, hiding slots that have
		// scrolled outside it.
		canvas.clipRect(0, mOuterSpacing, mFrameWidth, mFrameHeight - mOuterSpacing);
		
		for(int i = 0; i < mWheels.length; i++){
			mWheels[i].draw(canvas);
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		
		if(changed){
			resetSlotPositions();
		}
	}
	
	private void resetSlotPositions(){
		// The slot size is limited by the frame width (room for three slots after the side margins)
		// and by a share of the frame height.
		// Then we subtract 2 * outerSpacing for the left and right border

		mFrameWidth = getWidth();
		final float WIDTH_SLOT_MARGIN = 0.2f; // Side margin relative to the frame width
		float OLD_SLOT_MARGIN_TOTAL = 4f;
		mOuterSpacing = 0.0f;
		// The width is divided into three slots after the side margins. With a 600 px width and
		// three wheels, 0.2 * 600 / 7 * 2 ≈ 34.3, which leaves slots of about 188.6 px before the
		// height cap.
		mSlotSize = (mFrameWidth - WIDTH_SLOT_MARGIN * mFrameWidth / ((float)mWheels.length + OLD_SLOT_MARGIN_TOTAL) * 2f - 2f * mOuterSpacing) / 3f;
		
		float oldFrameHeight = mFrameHeight;
		mFrameHeight = getHeight();
		final float HEIGHT_SLOT_MARGIN = 0.7f; // Height margin of each slot relative total allowed slot height
		float allowedSlotHeight = (mFrameHeight - 2f * mOuterSpacing) * HEIGHT_SLOT_MARGIN;
				
		mSlotSize = Math.min(mSlotSize, allowedSlotHeight);
		// The remaining width is split into the two gaps between three wheels, e.g. (600 - 3 *
		// 188.6) / 2 ≈ 17.1, which puts the third wheel's right edge at the frame's right edge.
		float widthMarginSize = (mFrameWidth - 2f * mOuterSpacing - 3f * mSlotSize) * 0.5f;
		// Vertical offset that centres a slot in the frame; Wheel.update subtracts it to find each
		// slot's crossing point.
		mImageOffsetY = (mFrameHeight - mSlotSize) * 0.5f;
		
		mWheelHeight = mFrameHeight * (float)mBitmaps.length;
		
		for(int i = 0; i < mWheels.length; i++){
			mWheels[i].mArea.left = mOuterSpacing + (float)i * mSlotSize + (float)i * widthMarginSize;
			mWheels[i].mArea.top = mOuterSpacing;
			mWheels[i].mArea.right = mWheels[i].mArea.left + mSlotSize;
			mWheels[i].mArea.bottom = mFrameHeight - mOuterSpacing;
			// Scales the scroll position with a new frame height so the same slot stays in view;
			// this is skipped on the first layout, when there is no earlier height.
			if(oldFrameHeight > 0.0f){
				mWheels[i].mWheelPosition *= mFrameHeight / oldFrameHeight;
			}

			for(int k = 0; k < mWheels[i].mSlots.length; k++){
				float slotLeft = mOuterSpacing + (float)i * mSlotSize + (float)i * widthMarginSize;
				// Slots are stacked one frame height apart and are at most 0.7 frame heights tall,
				// so at rest only the centred slot is in view.
				float slotTop = mImageOffsetY + (float)k * mFrameHeight;
				mWheels[i].mSlots[k].setFixedRect(
					slotLeft,
					slotTop,
					slotLeft + mSlotSize,
					slotTop + mSlotSize
				);
			}
		}
		
		// The shade is darkest at the top edge and a little lighter at the bottom, fading to clear
		// over the top and bottom fifths of the wheel area.
		final int[] GRADIENT_COLORS = new int[]{
			Color.argb(140, 0, 0, 0),
			Color.argb(0, 0, 0, 0),
			Color.argb(0, 0, 0, 0),
			Color.argb(100, 0, 0, 0)
		};
		
		final float[] GRADIENT_POSITIONS = new float[]{
			0.0f,
			0.2f,
			0.8f,
			1.0f
		};
		
		LinearGradient shader = new LinearGradient(
			0,
			mOuterSpacing,
			0,
			mFrameHeight - mOuterSpacing,
			GRADIENT_COLORS,
			GRADIENT_POSITIONS,
			Shader.TileMode.CLAMP
		);

		mWheelShade.setShader(shader);
		mWhite.setColor(Color.argb(255, 255, 255, 255));
	}
	
	/**
	 * Rebuilds every wheel from the current bitmaps, with one slot per bitmap in the same order
	 * and the position at zero; must run after the bitmaps are added and before spin.
	 */
	public void prepare(int nReels){
		if (mSpinning){
			return;	
		}
			
		mWheels = new Wheel[nReels];
		
		for(int i = 0; i < mWheels.length; i++){
			mWheels[i] = new Wheel();
			mWheels[i].mSlots = new Slot[mBitmaps.length];
			
			for(int k = 0; k < mWheels[i].mSlots.length; k++){
				mWheels[i].mSlots[k] = new Slot(mBitmaps[k], mSymbols[k]);
			}
		}
		
		resetSlotPositions();
	}
	
	public boolean spin(Listener listener, Random random, float bet){
		// Refuses to start while a spin is running or before prepare has created wheels.
		if(mSpinning || mWheels.length <= 0){
			return false;
		}
		
		mBet = bet;
		mTotalSpinIterations = 0;
		mListener = listener;
		mSpinning = true;
		mSpinningSpeedUp = false;
		
		// The first wheel spins for 4 to 8 s, each later wheel for 1 to 2 s longer, and each
		// starts 0.3 s after the previous one, so later wheels run longer.
		final double firstSpinTime = random.nextDouble() * 4.0 + 4.0;
		final double WHEEL_START_DELAY = 0.3;
		
		double currentSpinTime = firstSpinTime;

		for(int i = 0; i < mWheels.length; i++){
			mWheels[i].init((double)i * WHEEL_START_DELAY, currentSpinTime);
			currentSpinTime += random.nextDouble() * 1.0 + 1.0;
		}
		
		Handler handler = new Handler();
		
		handler.removeCallbacks(onUpdateAndRefresh);
		
		final double delaySecondsBeforeStartingAnimationLoop = 0.1;
		mPreviousTimeStamp = SystemClock.uptimeMillis();
		handler.postDelayed(onUpdateAndRefresh, (long)(delaySecondsBeforeStartingAnimationLoop * 1000.0));
		
		return true;
	}
}
