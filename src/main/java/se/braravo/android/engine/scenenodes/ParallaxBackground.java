/*
 * A background layer whose texture scroll is computed on the CPU and passed to the shader as
 * uniforms. Each scrolling axis keeps a phase in [0,1): (position + offset) / divisor, with the
 * whole part removed. setXY follows an outside position, subScroll sets the phase alone, and
 * onUpdate advances an auto-scroll position over time. The inner ParallaxGLUniforms reads this
 * shared state when drawing, uploading the phase pair and the sub-texture cell so the shader can
 * pick one tile of a texture grid.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.NodeGLUniforms;
import se.braravo.android.engine.scene.SceneNode;

public class ParallaxBackground extends SceneNode {

	/**
	 * Scroll phase for x and y, each in [0,1) once set; both start at 0.
	 */
	private float[] mState;
	/**
	 * Layout is {column, row, columns, rows}; the default {0,0,1,1} selects the whole texture.
	 */
	private float[] mSubTexture;
	private boolean mScrollX;
	private boolean mScrollY;
	/**
	 * Distance over which the phase wraps once. A value of 0 stops phase updates for that axis.
	 */
	private float mScrollDivisorX;
	private float mScrollDivisorY;
	/**
	 * Accumulated auto-scroll distance, reset to 0 by setXY and subScroll and when it passes the
	 * divisor.
	 */
	private float mAutoScrollPositionX;
	private float mAutoScrollPositionY;
	private float mAutoScrollX;
	private float mAutoScrollY;

	private float mOffsetX;
	private float mOffsetY;

	public ParallaxBackground(boolean scrollX, boolean scrollY, float scrollDivisorX, float scrollDivisorY, float offsetX, float offsetY) {
		super(false);
		mState = new float[2];
		mState[0] = 0;
		mState[1] = 0;
		
		mSubTexture = new float[] {0, 0, 1, 1};
		
		mScrollX = scrollX;
		mScrollY = scrollY;
		
		mScrollDivisorX = scrollDivisorX;
		mScrollDivisorY = scrollDivisorY;
		
		mOffsetX = offsetX;
		mOffsetY = offsetY;

		// A scrolling axis starts at 0 and is moved later by setXY, while a fixed axis is placed
		// at its offset.
		mPosition.setX(mScrollX ? 0 : offsetX);
		mPosition.setY(mScrollY ? 0 : offsetY);
		
		// Installs the uniform setter so the draw step uploads this node's phase and sub-texture
		// values.
		mNodeRenderParams.mNodeGLUniforms = new ParallaxGLUniforms();
	}
	
	public void setAutoScroll(float autoScrollX, float autoScrollY) {
		mAutoScrollX = autoScrollX;
		mAutoScrollY = autoScrollY;
		// Only positive speeds turn on per-frame updates, and onUpdate also ignores speeds of 0 or
		// below.
		if (autoScrollX > 0 || autoScrollY > 0) {
			setReceivesUpdates(true);
		}
	}
	
	public void setXY(float x, float y) {
		mAutoScrollPositionX = 0;
		mAutoScrollPositionY = 0;
		
		// Non-scrolling axes are left unchanged. For example, with x = 130, offset 0 and divisor
		// 100, the phase is 1.3 and becomes 0.3. With x = -30 it is -0.3 - floor(-0.3) = 0.7.
		if (mScrollX) {
			mPosition.data[0] = x;
			if (mScrollDivisorX != 0) {
				mState[0] = (x + mOffsetX) / mScrollDivisorX;
				mState[0] -= Math.floor(mState[0]);
			}
		}
		if (mScrollY) {
			mPosition.data[1] = y;
			if (mScrollDivisorY != 0) {
				mState[1] = (y + mOffsetY) / mScrollDivisorY;
				mState[1] -= Math.floor(mState[1]);
			}
		}
	}
	
	/**
	 * Sets the phase from the given values without moving the node, and clears the auto-scroll
	 * positions the same way setXY does.
	 */
	public void subScroll(float autoScrollX, float autoScrollY) {
		mAutoScrollPositionX = 0;
		mAutoScrollPositionY = 0;
		
		if (mScrollX && mScrollDivisorX != 0) {
			mState[0] = (autoScrollX + mOffsetX) / mScrollDivisorX;
			mState[0] -= Math.floor(mState[0]);
		}
		if (mScrollY && mScrollDivisorY != 0) {
			mState[1] = (autoScrollY + mOffsetY) / mScrollDivisorY;
			mState[1] -= Math.floor(mState[1]);
		}
	}

	@Override
	public void onUpdate(double timeElapsedSeconds) {
		// With speed 20, divisor 100 and 0.5 s frames, the position grows by 10 each frame. Once
		// it goes above 100 it restarts at 0 before the phase is computed.
		if (mScrollX && mAutoScrollX > 0) {
			mAutoScrollPositionX += mAutoScrollX * timeElapsedSeconds;
			if (mAutoScrollPositionX > mScrollDivisorX) {
				mAutoScrollPositionX = 0;
			}
			if (mScrollDivisorX != 0) {
				mState[0] = (mAutoScrollPositionX + mOffsetX) / mScrollDivisorX;
				mState[0] -= Math.floor(mState[0]);
			}
		}
		if (mScrollY && mAutoScrollY > 0) {
			mAutoScrollPositionY += mAutoScrollY * timeElapsedSeconds;
			if (mAutoScrollPositionY > mScrollDivisorY) {
				mAutoScrollPositionY = 0;
			}
			if (mScrollDivisorY != 0) {
				mState[1] = (mAutoScrollPositionY + mOffsetY) / mScrollDivisorY;
				mState[1] -= Math.floor(mState[1]);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}
	
	@Override
	public void initializeBeforeAddingToScene() {
	}
	
	/**
	 * Invalid indices are ignored and leave the previous cell in place: either index is negative
	 * or not below its count.
	 */
	public void setSubTexture(int subTextureRegionX, int subTextureRegionY, int numSubTexturesX, int numSubTexturesY) {
		if (subTextureRegionX >= numSubTexturesX || subTextureRegionY >= numSubTexturesY) {
			return;
		}
		if (subTextureRegionX < 0 || subTextureRegionY < 0) {
			return;
		}
		mSubTexture[2] = numSubTexturesX;
		mSubTexture[3] = numSubTexturesY;
		mSubTexture[0] = subTextureRegionX;
		mSubTexture[1] = subTextureRegionY;
	}

	public class ParallaxGLUniforms implements NodeGLUniforms {
		@Override
		public void setupGLUniforms() {
	        // Set uniform shader values
			int vars_loc = GLES20.glGetUniformLocation(mGeometry.mGLProgram, "u_ParallaxVars");
			GLHelper.checkGlError("glGetUniformLocation");
			if (vars_loc >= 0) {
				GLES20.glUniform2fv(vars_loc, 1, mState, 0);
				GLHelper.checkGlError("glUniform4iv");
			}
			vars_loc = GLES20.glGetUniformLocation(mGeometry.mGLProgram, "u_ParallaxSubTextureVars");
			GLHelper.checkGlError("glGetUniformLocation");
			if (vars_loc >= 0) {
				GLES20.glUniform4fv(vars_loc, 1, mSubTexture, 0);
				GLHelper.checkGlError("glUniform4fv");
			}

		}
		
	}

	@Override
	public String getTypeName() {
		return "ParallaxBackground";
	}
}
