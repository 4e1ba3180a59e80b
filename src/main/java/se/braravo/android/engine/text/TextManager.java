/*
 * Keeps a growing list of fonts and draws strings with a chosen font, alignment, color and scale.
 * Fonts added before onSurfaceCreated are loaded from the app assets when it runs, and fonts added
 * afterwards load at once. The floating-text manager gets the font at mFloatingTextFontIndex once
 * that font exists. Drawing and measuring do nothing until the surface has been created.
 */
package se.braravo.android.engine.text;

import android.content.Context;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.engine.GLHelper;

public class TextManager {

	public static enum TextAlignment {
		Left,
		Center,
		Right
	}
	
	private Context mContext;
	
	private FloatingTextManager mFloatingTextManager;
	private GLTextFont[] mFonts = new GLTextFont[0];
	/**
	 * Set only after onSurfaceCreated has loaded every font; it gates drawing, measuring and
	 * immediate loading in addFont.
	 */
	private boolean mSurfaceInitialized = false;
	private int mFloatingTextFontIndex = 0;
	
	public TextManager(Context context) {
		mContext = context;
		mFloatingTextManager = new FloatingTextManager();
	}
	
	public void clearFonts() {
		mFonts = new GLTextFont[0];
	}
	
	/**
	 * Grows the array by one per call, so the new font's index is the previous count; the third
	 * call gives index 2.
	 */
	public void addFont(String name, int charWidth, int charHeight, int charCount, boolean isDefault, boolean filterLinear) {
		GLTextFont[] tempArray = new GLTextFont[mFonts.length + 1];
		for (int n = 0; n < mFonts.length; n++) {
			tempArray[n] = mFonts[n];
		}
		mFonts = tempArray;
		mFonts[mFonts.length - 1] = new GLTextFont(name, charWidth, charHeight, charCount, isDefault, filterLinear);
		if(mSurfaceInitialized)
			mFonts[mFonts.length - 1].load(mContext.getAssets());
		// Rebinds on every add, because the chosen index may only now have become valid.
		if(mFonts.length > mFloatingTextFontIndex) {
			mFloatingTextManager.setGLText(mFonts[mFloatingTextFontIndex].mFont);
		}
	}
	
	public FloatingTextManager getFloatingTextManager() {
		return mFloatingTextManager;
	}

	public void onSurfaceCreated() {
		for (int n = 0; n < mFonts.length; n++) {
			mFonts[n].load(mContext.getAssets());
		}
		if(mFonts.length > mFloatingTextFontIndex) {
			mFloatingTextManager.setGLText(mFonts[mFloatingTextFontIndex].mFont);
		}
		GLHelper.checkGlError("TextManager::initialize");
		mSurfaceInitialized = true;
	}

	public void drawText(BufferedString text, float[] color, float scale, TextAlignment alignment, float x, float y, float[] mvpMatrix, int fontIndex) {
		if(mFonts.length <= fontIndex || !mSurfaceInitialized) return;
		// Scale is relative to 32, so a scale of 16 sets the font scale to 0.5.
		mFonts[fontIndex].mFont.setScale(scale / 32f);
		if(color.length == 3) {
			mFonts[fontIndex].mFont.begin(color[0], color[1], color[2], 1.0f, mvpMatrix);
		} else if(color.length == 4) {
			mFonts[fontIndex].mFont.begin(color[1], color[2], color[3], color[0], mvpMatrix);
		}
		if (alignment == TextAlignment.Left) {
			mFonts[fontIndex].mFont.draw(text, x, y);
		} else if (alignment == TextAlignment.Center) {
			mFonts[fontIndex].mFont.drawCenteredX(text, x, y);
		} else if (alignment == TextAlignment.Right) {
			mFonts[fontIndex].mFont.drawRightAlignedX(text, x, y);
		}
		mFonts[fontIndex].mFont.end();
	}
	
	public void drawText(BufferedString text, float[] color, float scale, TextAlignment alignment, Matrix4f vpMatrix, int fontIndex) {
		drawText(text, color, scale, alignment, 0, 0, vpMatrix.data, fontIndex);
	}

	public void drawText(BufferedString text, float[] color, float scale, TextAlignment alignment, float[] vpMatrix, int fontIndex) {
		drawText(text, color, scale, alignment, 0, 0, vpMatrix, fontIndex);
	}
	
	public float getTextWidth(BufferedString text, float scale) {
		// Always measures with the first font, whichever font the text is drawn with.
		if(mFonts.length <= 0 || !mSurfaceInitialized) return 0;
		mFonts[0].mFont.setScale(scale / 32f);
		return mFonts[0].mFont.getLength(text);
	}

	public void setFloatingTextFontIndex(int index) {
		if(index < 0 || index >= mFonts.length) return;
		mFloatingTextFontIndex = index;
		// Before the surface exists only the index is stored; onSurfaceCreated binds that font
		// later.
		if(mSurfaceInitialized) {
			mFloatingTextManager.setGLText(mFonts[mFloatingTextFontIndex].mFont);
		} 
	}
}
