package se.braravo.android.engine.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import se.braravo.android.engine.GLHelper;

/**
 * A font rendering class for OpenGL ES 2.0 applications.
 */
public class GLText {
    public static final int CHAR_BATCH_SIZE = 24;    // Number of Characters to Render Per Batch

    private static final int FONT_SIZE_MIN = 6;
    private static final int FONT_SIZE_MAX = 180;
    private static final int CHAR_START = 32;
    private static final int CHAR_END = 253;           // ascii Table
    /**
     * Chars 32 to 253 give 222 glyphs, plus one slot for unknown characters: 223 in total, with
     * CHAR_UNKNOWN at 222.
     */
    private static final int CHAR_CNT = (CHAR_END - CHAR_START + 1) + 1;
    private static final int CHAR_NONE = 32;            // Character to Use for Unknown (' ')
    private static final int CHAR_UNKNOWN = (CHAR_CNT - 1);    // Index of the Unknown Character

    private final float[] charWidths;        // Character Widths
    private int fontPadX, fontPadY;            // Font Padding (Pixels; On Each Side, ie. Doubled on Both X+Y Axis)
    private float fontHeight;                    // Font Height (Actual; Pixels)
    private float fontAscent;                    // Font Ascent (Above Baseline; Pixels)
    private float fontDescent;                    // Font Descent (Below Baseline; Pixels)

    public float charWidthMax;                // Character Width (Maximum; Pixels)
    private int cellWidth, cellHeight;        // Character Cell Width/Height
    private int rowCnt, colCnt;                // Number of Rows/Columns

    private int textureId;                    // Texture ID Used to Draw Chars
    private int textureSize;                // Texture size of the generated glyph map for this font
    private TextureRegion textureRgn;        // Full Texture Region

    private SpriteBatch batch;            // Batch Renderer

    private float scaleX, scaleY;            // Scaling Factors to Resize Fonts
    private TextureRegion[] charRgn;        // Region of Each Char
    private float mSpacingX;

    private Program mProgram = null;
    private int mColorHandle;
    private int mTextureUniformHandle;

    /**
     * Constructor.
     */
    public GLText() {
        this(null);
    }

    /**
     * Uniform locations are queried here, so a GL context must be current when constructing. A
     * null program is replaced by a newly initialised BatchTextProgram.
     */
    public GLText(Program program) {
        // Set Members
        if (program == null) {
            BatchTextProgram textProgram = new BatchTextProgram();
            program = textProgram;
            textProgram.init();
        }

        batch = new SpriteBatch(CHAR_BATCH_SIZE, program);        // Batch Renderer
        charWidths = new float[CHAR_CNT];            // Character Widths
        charRgn = new TextureRegion[CHAR_CNT];        // Character Regions
        fontPadX = 0;
        fontPadY = 0;            // Font Padding
        fontHeight = 0.0f;                        // Font Height (Actual)
        fontAscent = 0.0f;                        // Font Ascent (Above Baseline)
        fontDescent = 0.0f;                        // Font Descent (Below Baseline)
        textureId = -1;                    // Texture ID
        textureSize = 0;                        // Texture size for font
        charWidthMax = 0;                            // Character Width (Max)
        cellWidth = 0;
        cellHeight = 0;        // Character Cell Width/Height
        rowCnt = 0;
        colCnt = 0;        // Number of Rows/Columns
        scaleX = 1.0f;
        scaleY = 1.0f;            // Font Scale (X,Y Axis)
        mSpacingX = 0.0f;                            // Additional (X,Y Axis) Spacing (Unscaled)

        // Setup OpenGL Shader Program
        // Set program handles for text drawing.
        this.mProgram = program;
        // The program must declare u_Color and u_Texture. A missing uniform gets location -1, and
        // GL ignores uniform calls made with -1.
        mColorHandle = GLES20.glGetUniformLocation(mProgram.getHandle(), "u_Color");
        mTextureUniformHandle = GLES20.glGetUniformLocation(mProgram.getHandle(), "u_Texture");
    }

    /**
     * Begin Text Rendering.
     * <p>
     * [Same as 'beginBatch'] Call other Draw functions after this call!
     */
    public void begin(float red, float green, float blue, float alpha, float[] mvpMatrix)    // Begin Text Rendering (Set Parms)
    {
        // Binds the program, color and font texture before the batch starts collecting sprites.
        initDraw(red, green, blue, alpha);
        batch.beginBatch(mvpMatrix);                            // Begin Batch
    }

    /**
     * Begin Text Rendering.
     * <p>
     * [Same as 'beginBatch'] Call other Draw functions after this call!
     */
    public void begin(float alpha, float[] mvpMatrix)                            // Begin Text Rendering (Alpha Color)
    {
        begin(1.0f, 1.0f, 1.0f, alpha, mvpMatrix);            // Begin with White Text Alpha
    }

    /**
     * Begin Text Rendering.
     * <p>
     * [Same as 'beginBatch'] Call other Draw functions after this call!
     */
    public void begin(float[] mvpMatrix)                                // Begin Text Rendering (Default Color)
    {
        begin(1.0f, 1.0f, 1.0f, 1.0f, mvpMatrix);            // Begin with White Opaque Text
    }

    /**
     * Adds a Text Region to the Batch.
     *
     * @param sbuf Text to Draw.
     * @param x    X Location (Pixels) [Left].
     * @param y    Y Location (Pixels) [Bottom].
     */
    public void draw(BufferedString sbuf, float x, float y) {
        draw(sbuf, x, y, 0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Adds a Text Region to the Batch.
     *
     * @param sbuf    Text to Draw.
     * @param x       X Location (Pixels) [Left].
     * @param y       Y Location (Pixels) [Bottom].
     * @param angleZ  Rotation about the z axis.
     */
    public void draw(BufferedString sbuf, float x, float y, float angleZ) {
        draw(sbuf, x, y, 0.0f, 0.0f, 0.0f, angleZ);
    }

    /**
     * Adds a Text Region to the Batch.
     *
     * @param sbuf    Text to Draw.
     * @param x       X Location (Pixels) [Left].
     * @param y       Y Location (Pixels) [Bottom].
     * @param z       z position.
     * @param angleZ  Rotation about the z axis.
     */
    public void draw(BufferedString sbuf, float x, float y, float z, float angleZ) {
        draw(sbuf, x, y, z, 0.0f, 0.0f, angleZ);
    }

    /**
     * Adds a Text Region to the Batch.
     *
     * @param sbuf      Text to Draw.
     * @param x         X Location (Pixels) [Left].
     * @param y         Y Location (Pixels) [Bottom].
     * @param z         Z position.
     * @param angleX    Rotation about the x axis.
     * @param angleY    Rotation about the y axis.
     * @param angleZ    Rotation about the z axis.
     */
    public void draw(BufferedString sbuf, float x, float y, float z, float angleX, float angleY, float angleZ) {
        // Center Text Vertically on Draw Location
        float cellHeight = this.cellHeight * scaleY;
        float cellWidth = this.cellWidth * scaleX;

        // Get Text Length
        int length = sbuf.mLength;

        // Initialize Position
        float c_x = x + (cellWidth / 2.0f - fontPadX * scaleX);
        float c_y = y + (cellHeight / 2.0f - fontPadY * scaleY);
        float x_offset = 0.0f;

        // Create model matrix
        float modelMatrix[] = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, c_x, c_y, z);
        Matrix.rotateM(modelMatrix, 0, angleZ, 0.0f, 0.0f, 1.0f);
        Matrix.rotateM(modelMatrix, 0, angleX, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(modelMatrix, 0, angleY, 0.0f, 1.0f, 0.0f);

        // Draw Text Characters
        for (int i = 0; i < length; i++) {
            // Chars below 32 or above 254 fall outside the table and use the unknown slot, which
            // renders as a space.
            int ccIdx = (sbuf.mChars[i] - CHAR_START);        // Calculate Character Index (Offset by First Char in Font)

            // Space Character. If it isn't in the font make it a space.
            if (ccIdx < 0 || ccIdx >= charRgn.length) {
                ccIdx = CHAR_UNKNOWN;
            }

            // Draw the Character
            batch.drawSprite(x_offset, 0.0f, cellWidth, cellHeight, charRgn[ccIdx], modelMatrix);

            // Adjust character x offset in mvp!
            x_offset += (charWidths[ccIdx] + mSpacingX) * scaleX;
        }
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on x.
     *
     * @param sbuf Text to Draw.
     * @param x    X Location (Pixels) [Center].
     * @param y    Y Location (Pixels) [Lower].
     */
    public void drawCenteredX(BufferedString sbuf, float x, float y) {
        draw(sbuf, x - (getLength(sbuf) / 2), y);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on x and y.
     *
     * @param sbuf Text to Draw.
     * @param x    X Location (Pixels) [Center].
     * @param y    Y Location (Pixels) [Center].
     */
    public void drawCentered(BufferedString sbuf, float x, float y) {
        float xx = x - getLength(sbuf) / 2;
        float yy = y - getFontHeight() / 2;
        draw(sbuf, xx, yy, 0.0f, 0.0f, 0.0f, 0);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on x and y - with additional z position and rotation angles.
     *
     * @param sbuf      Text to Draw.
     * @param x         X Location (Pixels) [Center].
     * @param y         Y Location (Pixels) [Center].
     * @param z         Z position.
     * @param angleX    Rotation about the x axis.
     * @param angleY    Rotation about the y axis.
     * @param angleZ    Rotation about the z axis.
     */
    public void drawCentered0(BufferedString sbuf, float x, float y, float z, float angleX, float angleY, float angleZ) {
        float xx = x - getLength(sbuf) / 2;
        float yy = y - getFontHeight() / 2;
        draw(sbuf, xx, yy, z, angleX, angleY, angleZ);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on x and y - with additional z position and rotation angle.
     *
     * @param sbuf    Text to Draw.
     * @param x       X Location (Pixels) [Center].
     * @param y       Y Location (Pixels) [Center].
     * @param z       Z position.
     * @param angleZ  Rotation about the z axis.
     */
    public void drawCentered1(BufferedString sbuf, float x, float y, float z, float angleZ) {
        float xx = x - getLength(sbuf) / 2;
        float yy = y - getFontHeight() / 2;
        draw(sbuf, xx, yy, z, 0.0f, 0.0f, angleZ);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on x and y - with an additional rotation angle.
     *
     * @param sbuf    Text to Draw.
     * @param x       X Location (Pixels) [Center].
     * @param y       Y Location (Pixels) [Center].
     * @param angleZ  Rotation about the z axis.
     */
    public void drawCentered2(BufferedString sbuf, float x, float y, float angleZ) {
        float xx = x - getLength(sbuf) / 2;
        float yy = y - getFontHeight() / 2;
        draw(sbuf, xx, yy, 0.0f, 0.0f, 0.0f, angleZ);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Right aligned on x.
     *
     * @param sbuf Text to Draw.
     * @param x    X Location (Pixels) [Right].
     * @param y    Y Location (Pixels) [Lower].
     */
    public void drawRightAlignedX(BufferedString sbuf, float x, float y) {
        draw(sbuf, x - getLength(sbuf), y);
    }

    /**
     * Adds a Text Region to the Batch.
     * <p>
     * Centered on y.
     *
     * @param sbuf Text to Draw.
     * @param x    X Location (Pixels) [Left].
     * @param y    Y Location (Pixels) [Middle].
     */
    public void drawCenteredY(BufferedString sbuf, float x, float y) {
        draw(sbuf, x, y - (getFontHeight() / 2));
    }

    /**
     * End Text Rendering
     * <p>
     * [Same as 'endBatch'] Call After Draw Functions Complete!
     */
    public void end() {
        batch.endBatch();
    }

    /**
     * Retrieve the Width of a Character (Scaled).
     *
     * @param c Character (ie. Index + ASCII Offset).
     */
    public float getCharWidth(char c) {
        // No range check here. c must be between 32 and 254, or the array index throws.
        return charWidths[c - CHAR_START] * scaleX;
    }

    /**
     * Retrieve the Max Width of a Character (Scaled).
     */
    public float getCharWidthMax() {
        return charWidthMax * scaleX;
    }

    /**
     * Retrieve the Font Ascent (Scaled).
     */
    public float getFontAscent() {
        return fontAscent * scaleY;
    }

    /**
     * Retrieve the Font Descent (Scaled).
     */
    public float getFontDescent() {
        return fontDescent * scaleY;
    }

    /**
     * Retrieve the Font Height (Scaled).
     */
    public float getFontHeight() {
        return fontHeight * scaleY;
    }

    /**
     * Retrieve the Length of Character Array (Scaled).
     *
     * @param text Text to measure.
     */
    public float getLength(BufferedString text) {
        // Must match the advance used in draw(). Example: widths 10, 12 and 8 with spacing 2 at
        // scale 1.5 give 30*1.5 + 2*2*1.5 = 51.
        float len = 0.0f;                // Working Length

        int strLen = text.mLength;

        // Evaluate String Length
        float charWidth;
        for (int i = 0; i < strLen; i++)
        {
            // Get Character Index
            int charIdx = (text.mChars[i] - CHAR_START);

            charWidth = (charIdx >= 0 && charIdx < charWidths.length) ? charWidths[charIdx] : charWidths[CHAR_UNKNOWN];
            len += charWidth * scaleX;
        }

        // Use Character Spacing?
        if (strLen > 1) {
            // Add Space Length
            len += (strLen - 1) * mSpacingX * scaleX;
        }

        // Return the Length
        return len;
    }

    /**
     * Retrieve the X-Axis Scale.
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Retrieve the Y-Axis Scale.
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Retrieve Additional Spacing Value (Unscaled).
     */
    public float getSpacing() {
        return mSpacingX;
    }

    public void initDraw(float red, float green, float blue, float alpha) {
        // Set the program
        GLES20.glUseProgram(mProgram.getHandle());
        GLHelper.checkGlError("GLText::initDraw glUseProgram");

        // Set color array
        float color[] = {red, green, blue, alpha};
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);

        // Bind the font texture to texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler is set to unit 0 to match the unit activated above.
        GLES20.glUniform1i(mTextureUniformHandle, 0);
    }

    /**
     * Load Font and Generate Texture.
     *
     * @param assets Asset Manager to Load Font.
     * @param file   Font File (in Assets).
     * @param size   Requested Pixel Size of Font (Text Size).
     * @param padX   Extra Padding per Character (X+Y Axis); To Prevent Overlapping Characters.
     * @param padY   Extra Padding per Character (X+Y Axis); To Prevent Overlapping Characters.
     * @param bold   Use bold version of font.
     * @param italic Use italic version of font.
     */
    public boolean load(AssetManager assets, String file, int size, int padX, int padY, boolean bold, boolean italic) {
        // Save padding
        this.fontPadX = padX;
        this.fontPadY = padY;

        // Setup Requested Font Style
        int style = 0;
        if (bold && italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else if (italic) {
            style = Typeface.ITALIC;
        }

        // Create Font
        Typeface font = Typeface.createFromAsset(assets, file);
        // 0 is Typeface.NORMAL, so the font is kept as loaded.
        if (style != 0) {
            font = Typeface.create(font, style);
        }

        // Create Paint Object for Use When Generating Textures
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(0xffffffff);
        paint.setTypeface(font);

        // Get Font Metrics
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, so taking absolute values sums the full extent above and below the
        // baseline.
        float fontTextHeight = Math.abs(fm.bottom) + Math.abs(fm.top);
        fontHeight = (float) Math.ceil(fontTextHeight);
        fontAscent = (float) Math.ceil(Math.abs(fm.ascent));
        fontDescent = (float) Math.ceil(Math.abs(fm.descent));

        // Calculate Character Cell Size
        char[] s = new char[2];
        charWidthMax = 0;
        float[] w = new float[2];
        int cnt = 0;
        // Widths are stored in char order from 32, so an index is the char minus CHAR_START.
        for (char c = CHAR_START; c <= CHAR_END; c++) {
            s[0] = c;
            paint.getTextWidths(s, 0, 1, w);
            charWidths[cnt] = w[0];
            if (charWidths[cnt] > charWidthMax) {
                charWidthMax = charWidths[cnt];
            }
            cnt++;
        }

        //[Add Additional Character]
        if (CHAR_NONE >= CHAR_START && CHAR_NONE <= CHAR_END) {
            s[0] = CHAR_NONE;
            paint.getTextWidths(s, 0, 1, w);
            charWidths[cnt] = w[0];
            if (charWidths[cnt] > charWidthMax) {
                charWidthMax = charWidths[cnt];
            }
            cnt++;
        }

        // Set Cell Size
        cellWidth = (int) charWidthMax + (2 * fontPadX);
        cellHeight = (int) fontHeight + (2 * fontPadY);

        // Save max size
        int maxSize = Math.max(cellWidth, cellHeight);

        // Check for basic size
        if (maxSize < FONT_SIZE_MIN || maxSize > FONT_SIZE_MAX)
            return false;

        // Set texture size to the smallest power of two whose grid of cells holds every character
        textureSize = 256;
        while ((textureSize / cellWidth) * (textureSize / cellHeight) < CHAR_CNT)
            textureSize *= 2;

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);

        bitmap.eraseColor(0);

        // Calculate rows/columns
        // NOTE: while not required for anything, these may be useful to have :)
        colCnt = textureSize / cellWidth;                        // Fixed number of columns
        rowCnt = (int) Math.ceil((float) CHAR_CNT / (float) colCnt);

        // Render each of the characters to the canvas (ie. build the font map)
        float x = fontPadX;                        // Set start position for rendering the first character in cell (padding for x)
        // The baseline of the first row sits above the cell's bottom pixel by the descent and
        // padding, so descenders stay inside the cell.
        float y = (cellHeight - 1) - fontDescent - fontPadY;        // Set start position for rendering the first character in cell (padding for y, bottom of cell)
        for (char c = CHAR_START; c <= CHAR_END; c++) {
            // Draw the character on the canvas
            s[0] = c;
            canvas.drawText(s, 0, 1, x, y, paint);

            // Advance to position of next character
            x += cellWidth;                    // Move to next character to right

            // Check for potential wraparound (ie. character may be partially cut off on right edge, so wrap down to next 'line')
            if ((x + cellWidth - fontPadX) > textureSize) {
                x = fontPadX;                // Move back to left
                y += cellHeight;                // Move down to next line
            }
        }

        //[[Add Additional Character]]
        if (CHAR_NONE >= CHAR_START && CHAR_NONE <= CHAR_END) {
            s[0] = CHAR_NONE;
            // Draws the space into the slot after char 253, which is index CHAR_UNKNOWN. The loop
            // above has already advanced and wrapped x and y to that slot.
            canvas.drawText(s, 0, 1, x, y, paint);
        }

        // Generate a new texture
        textureId = TextureHelper.loadTexture(bitmap);

        // Setup the array of character texture regions
        x = 0;                                        // Initialize X
        y = 0;                                        // Initialize Y
        for (cnt = 0; cnt < CHAR_CNT; cnt++)                // FOR Each Character (On Texture)
        {
            charRgn[cnt] = new TextureRegion(textureSize, textureSize, x, y, cellWidth - 1, cellHeight - 1);

            // Change to next letter
            x += cellWidth;                            // Move to next char (letter)

            // Check for potential wraparound (ie. character may be partially cut off on right edge, so wrap down to next 'line')
            if ((x + cellWidth) > textureSize) {
                x = 0;                                // Reset X Position to Start
                y += cellHeight;                // Increment Y Position by Cell Height
            }
        }

        // Setup full texture region
        textureRgn = new TextureRegion(textureSize, textureSize, 0, 0, textureSize, textureSize);

        return true;
    }

    /**
     * Set the Scale to Apply to Fonts.
     */
    public void setScale(float scale) {
        // Affects every later draw and measurement. FloatingTextManager sets it again for each
        // text it draws.
        scaleX = scaleY = scale;
    }

    /**
     * Set the Scale to Apply to Fonts.
     */
    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    /**
     * Set Additional Character Spacing (Unscaled).
     */
    public void setSpacing(float spacing) {
        mSpacingX = spacing;
    }

}
