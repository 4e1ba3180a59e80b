package se.braravo.android.engine.text;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import se.braravo.android.engine.GLHelper;

/**
 * Collects textured quads and draws up to maxSprites of them per glDrawElements call. Each quad is
 * moved by its model matrix on the CPU, so the program only needs u_MVPMatrix, a_Position and
 * a_TexCoord. The program must be in use while a batch runs.
 */
public class SpriteBatch {
    private static final int FLOATS_PER_VERTEX = 5;    // x, y, z, u, v

    private final int mMaxSprites;
    private final FloatBuffer mVertexBuffer;
    private final ShortBuffer mIndexBuffer;
    private final int mPositionHandle;
    private final int mTexCoordHandle;
    private final int mMVPMatrixHandle;
    private final float[] mCorner = {0.0f, 0.0f, 0.0f, 1.0f};
    private final float[] mTransformed = new float[4];
    private float[] mMVPMatrix;
    private int mNumSprites = 0;

    public SpriteBatch(int maxSprites, Program program) {
        mMaxSprites = maxSprites;

        ByteBuffer vbb = ByteBuffer.allocateDirect(maxSprites * 4 * FLOATS_PER_VERTEX * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();

        // Two triangles per quad: 0-1-2 and 0-2-3.
        ByteBuffer ibb = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asShortBuffer();
        for (int i = 0; i < maxSprites; i++) {
            short v = (short) (i * 4);
            mIndexBuffer.put(v).put((short) (v + 1)).put((short) (v + 2));
            mIndexBuffer.put(v).put((short) (v + 2)).put((short) (v + 3));
        }
        mIndexBuffer.position(0);

        mPositionHandle = GLES20.glGetAttribLocation(program.getHandle(), "a_Position");
        mTexCoordHandle = GLES20.glGetAttribLocation(program.getHandle(), "a_TexCoord");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program.getHandle(), "u_MVPMatrix");
    }

    public void beginBatch(float[] mvpMatrix) {
        mMVPMatrix = mvpMatrix;
    }

    /**
     * Adds a w by h quad centred on (x, y), moved by modelMatrix. A full batch is drawn first.
     */
    public void drawSprite(float x, float y, float w, float h, TextureRegion region, float[] modelMatrix) {
        if (mNumSprites == mMaxSprites) {
            endBatch();
        }

        float left = x - w / 2.0f;
        float right = x + w / 2.0f;
        float bottom = y - h / 2.0f;
        float top = y + h / 2.0f;

        // Bitmap rows run downwards, so the top of the quad takes v1.
        addVertex(modelMatrix, left, bottom, region.u1, region.v2);
        addVertex(modelMatrix, right, bottom, region.u2, region.v2);
        addVertex(modelMatrix, right, top, region.u2, region.v1);
        addVertex(modelMatrix, left, top, region.u1, region.v1);
        mNumSprites++;
    }

    private void addVertex(float[] modelMatrix, float x, float y, float u, float v) {
        mCorner[0] = x;
        mCorner[1] = y;
        Matrix.multiplyMV(mTransformed, 0, modelMatrix, 0, mCorner, 0);
        mVertexBuffer.put(mTransformed, 0, 3).put(u).put(v);
    }

    /**
     * Draws the collected quads and empties the batch.
     */
    public void endBatch() {
        if (mNumSprites > 0) {
            GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            mVertexBuffer.position(0);
            GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, mVertexBuffer);
            GLES20.glEnableVertexAttribArray(mPositionHandle);

            mVertexBuffer.position(3);
            GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, mVertexBuffer);
            GLES20.glEnableVertexAttribArray(mTexCoordHandle);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, mNumSprites * 6, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);

            GLES20.glDisableVertexAttribArray(mTexCoordHandle);
            GLES20.glDisableVertexAttribArray(mPositionHandle);
            GLHelper.checkGlError("SpriteBatch::endBatch");
        }

        mNumSprites = 0;
        mVertexBuffer.clear();
    }
}
