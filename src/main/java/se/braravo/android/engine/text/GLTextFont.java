/*
 * Keeps font load settings so a GLText can be created and loaded later from an AssetManager. mFont
 * stays null until load runs.
 */
package se.braravo.android.engine.text;

import android.content.res.AssetManager;

public class GLTextFont {
    private String mFile;
    private int mSize;
    private int mPadX;
    private int mPadY;
    private boolean mBold;
    private boolean mItalic;

    public GLText mFont;

    public GLTextFont(String fontFile, int size, int padx, int pady, boolean bold, boolean italic) {
        mFont = null;
        mFile = fontFile;
        mSize = size;
        mPadX = padx;
        mPadY = pady;
        mBold = bold;
        mItalic = italic;
    }

    public void load(AssetManager assetManager) {
        mFont = new GLText();
        // The result of GLText.load is ignored, so mFont is set even when the cell size check
        // fails.
        mFont.load(assetManager, mFile, mSize, mPadX, mPadY, mBold, mItalic);
    }
}
