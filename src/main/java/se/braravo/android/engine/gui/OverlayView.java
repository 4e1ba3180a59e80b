/*
 * Renders the overlay's control tree with OpenGL. onSurfaceCreated builds the two sprite programs,
 * and onSurfaceChanged sets an orthographic projection and sizes the overlay to the screen. render
 * walks the tree depth-first and pushes a translated matrix for each control, so children are
 * placed relative to their parent. Sprite drawables go to the program picked by their program
 * index, and text drawables go to the text manager, each with the current stack top.
 */
package se.braravo.android.engine.gui;

import android.graphics.RectF;
import android.opengl.Matrix;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.GLHelper;

public class OverlayView {

    /**
     * Index 0 holds the fixed quad program and index 1 the nine-patch program; a sprite's
     * mOverlayProgram picks between them.
     */
    private OverlayProgram[] mOverlayPrograms = new OverlayProgram[2];
    private Matrix4f mProjectionMatrix = new Matrix4f();

    // get size after onSurfaceChanged() is called the first time
    private float mScreenWidth;
    private float mScreenHeight;

    private Overlay mOverlay;
    private GUIMatrixStack mMatrixStack;
    private EngineContext mEngineContext;

    public OverlayView( Overlay overlay, EngineContext engineContext ) {
        mOverlay = overlay;
        mEngineContext = engineContext;
        // Depth 30 bounds how many nested levels get their own matrix, since push does nothing
        // once the stack is full.
        mMatrixStack = new GUIMatrixStack( 30 );
    }

    private void releaseResources3() {
        if( mOverlayPrograms[0] != null ) {
            mOverlayPrograms[0].releaseResources();
            mOverlayPrograms[0] = null;
        }
        if( mOverlayPrograms[1] != null ) {
            mOverlayPrograms[1].releaseResources();
            mOverlayPrograms[1] = null;
        }
    }

    private void renderNode( GUIControl control ) {

        GUIDrawable drawable = control.mDrawable;

        // A control without a drawable, or with a hidden one, draws nothing itself, but the caller
        // still renders its children.
        if( drawable == null || !drawable.mVisible ) {
            return;
        }

        if( drawable instanceof GUIDrawableSprite ) {

            GUIDrawableSprite drawableSprite = (GUIDrawableSprite)drawable;

            // renderControl binds the texture, so sprites without one are skipped.
            if( drawableSprite.mTexture == null ) {
                return;
            }

            mOverlayPrograms[drawableSprite.mOverlayProgram].renderControl( control, drawableSprite, mMatrixStack.top() );
        }
        else if( drawable instanceof GUIDrawableText ) {

            GUIDrawableText textDrawable = (GUIDrawableText)drawable;
            mEngineContext.mTextManager.drawText(
                    textDrawable.mText,
                    textDrawable.mColor,
                    textDrawable.mFontSize,
                    textDrawable.mTextAlignment,
                    mMatrixStack.top(),
                    textDrawable.mFontIndex
            );
        }
    }

    private void renderNodeRecursively( GUIControl control ) {

        // A hidden control hides its whole subtree, because its children are not visited.
        if( !control.mVisible ) {
            return;
        }

        // LOCAL TRANSFORMATION
        mMatrixStack.push();
        RectF area = control.mArea;
        // Control y grows downward while the projection's y grows upward, so top is negated. A
        // control at top 100 on an 800-high screen lands at y 800 - 100 = 700 after the base
        // translation.
        mMatrixStack.translate( area.left, -area.top ); // need to invert all y-coords here

        // DRAW OBJECT
        renderNode( control );

        // RENDER CHILDREN AND THEIR DESCENDANTS (back to front)
        for( int i = 0; i < control.mChildren.length; i++ ) {
            // Children are drawn in array order, so later children are drawn over earlier ones.
            renderNodeRecursively( control.mChildren[i] );
        }

        // Popping restores the parent's matrix before the next sibling is drawn.
        mMatrixStack.pop();
    }

    public void onSurfaceChanged( int width, int height ) {
        mScreenWidth = width;
        mScreenHeight = height;
        // Maps x from 0 to width and y from 0 to height into clip space, with y pointing up.
        Matrix.orthoM( mProjectionMatrix.data, 0, 0, mScreenWidth, 0, mScreenHeight, 0, 1 );
        mOverlay.setPositionAndSize( 0.0f, 0.0f, mScreenWidth, mScreenHeight );
    }

    public void onSurfaceCreated() {

        try {

        // load programs
        mOverlayPrograms[0] = new OverlayProgramFixed();
        mOverlayPrograms[1] = new OverlayProgramNinePatch();

        GLHelper.checkGlError( "OverlayView:constructor failed" );

        } catch( Exception e ) {
            // On failure both program slots are released and the error is passed on.
            releaseResources3();
            throw new RuntimeException( "OverlayView: failed to create overlay programs", e );
        }
    }

    public void render() {

        // set the overlay stack to be at presentation coords ((0,0)-based ortho, +y = up)
        // (this is going from projection coords to normal screen coords)
        mMatrixStack.reset();
        // The base matrix is the projection itself; translating by the screen height moves the
        // origin to the top-left corner.
        mMatrixStack.set( mProjectionMatrix );
        mMatrixStack.translate( 0.0f, mScreenHeight );

        renderNodeRecursively( mOverlay );

        GLHelper.checkGlError( "OverlayView::render" );
    }
}
