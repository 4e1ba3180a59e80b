/*
 * Geometry that draws a text string through the engine's TextManager instead of its own GL
 * buffers, so it is built with no shader names and its buffer methods do nothing. Rendering passes
 * the text, color, size, alignment, offset, model-view matrix and font index to drawText.
 */
package se.braravo.android.engine.geometry;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.NodeRenderParams;
import se.braravo.android.engine.text.BufferedString;
import se.braravo.android.engine.text.TextManager;

public class StringGeometry extends Geometry2 {
	public BufferedString				mText;
	public float[]						mColor;
	public float						mFontSize;
	public TextManager.TextAlignment	mTextAlignment;
	private Vector2f					mOffset;
	public int							mFontIndex;
	
	private EngineContext		mEngineContext;
	
	public StringGeometry(String text, EngineContext ec)
	{
		super("stringGeometryPrivate", null, null);
		
		mText			= new BufferedString();
		// Defaults are a white RGB color, size 64 and font index 0; mTextAlignment stays null
		// until set.
		mColor			= new float[]{1.0f, 1.0f, 1.0f};
		mFontSize		= 64.0f;
		mOffset			= new Vector2f();
		mFontIndex		= 0;
		mEngineContext	= ec;
		
		mText.reset(text);
	}

	@Override
	public void createBuffers() { }

	@Override
	public void bindGLParameters() { }

	@Override
	public void releaseBuffers() { }

	@Override
	public void render(NodeRenderParams nrp, float[] mvm) {
		TextManager	tm	= mEngineContext.mTextManager;
		tm.drawText(mText, mColor, mFontSize, mTextAlignment, mOffset.x, mOffset.y, mvm, mFontIndex);
	}
	
	public void setOffset(float	x, float y)
	{
		mOffset.x	= x;
		mOffset.y	= y;
	}
}
