/*
 * Turns Texture descriptions into OpenGL ES 2.0 texture objects, from an app resource named by
 * mFile or from a bitmap the caller supplies. Loaded textures are stored by name in two maps:
 * shared ones and private ones, which can be deleted one at a time or all together. getTexture
 * looks in both maps. onSurfaceCreated loads every stored entry again, so each one receives a new
 * id. The GLES20 calls must run on the thread that holds the current GL context.
 */
package se.braravo.android.engine.textures;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

import se.braravo.android.core.gfx.BitmapLoader;
import se.braravo.android.engine.GLHelper;

public class TextureManager {

    private HashMap<String, Texture> mTextures = new HashMap<>();
    private HashMap<String, Texture> mPrivateTextures = new HashMap<>();
    private Activity mActivity;

    public TextureManager(Activity activity) {

        mActivity = activity;
    }

    /**
     * If the resource loads as null, the overload below returns false and creates no GL object.
     */
    private boolean loadAndSetupTexture(Texture texture) {

        Bitmap bitmap = BitmapLoader.loadFromResource(mActivity, texture.mFile);
        return loadAndSetupTexture(texture, bitmap);
    }

    public static boolean loadAndSetupTexture(Texture texture, Bitmap bitmap) {

        int[] textures = new int[1];
        if (bitmap != null) {
            // A new texture name is generated on every call, so loading the same Texture again
            // replaces its mTextureID.
            GLES20.glGenTextures(1, textures, 0);
            texture.mTextureID = textures[0];    // Retrieve our texture_name.

            // Sets the size before the upload so the sub-texture sizes match the bitmap's real
            // pixel size.
            texture.setTextureSize(bitmap.getWidth(), bitmap.getHeight());

            // Binds on unit 0, so the new texture is still bound to unit 0 when this method
            // returns.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.mTextureID);

            // Nearest filtering is used for both minification and magnification, so no mipmap
            // levels are needed for the texture to be complete.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

            // Each axis either repeats or clamps, based on its own flag in the Texture.
            if (texture.mRepeatS) {
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            } else {
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            }

            if (texture.mRepeatT) {
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            } else {
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }

            // Uploads the bitmap as level 0, with the format taken from the bitmap.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            GLHelper.checkGlError("loadTexture");
            return true;
        }

        return false;
    }

    /**
     * Removes the last dot and everything after it from mFile; a name without a dot is left as it
     * is.
     */
    private void removeFileType(Texture texture) {

        int pos = texture.mFile.lastIndexOf(".");
        if (pos >= 0) {
            texture.mFile = texture.mFile.substring(0, pos);
        }
    }

    /**
     * Returns true only when the texture was loaded and stored. Any exception during loading
     * returns false. Storing a name that already exists replaces the map entry.
     */
    public boolean addPrivateTexture(Texture texture) {

        try {
            removeFileType(texture);

            if (loadAndSetupTexture(texture)) {
                mPrivateTextures.put(texture.mName, texture);
                return true;
            }

        } catch (Exception e) {
            // Error occurred. Failed silently.
        }

        return false;
    }

    /**
     * Same as addPrivateTexture, but it uploads the given bitmap; a null bitmap returns false.
     */
    public boolean addPrivateTextureFromBitmap(Texture texture, Bitmap bitmap) {

        try {
            removeFileType(texture);

            if (loadAndSetupTexture(texture, bitmap)) {
                mPrivateTextures.put(texture.mName, texture);
                return true;
            }

        } catch (Exception e) {
            // Error occurred. Failed silently.
        }

        return false;
    }

    /**
     * Reports no result: a texture whose load fails is not stored, so getTexture returns null for
     * its name.
     */
    public void addTexture(Texture texture) {

        try {
            removeFileType(texture);

            if (loadAndSetupTexture(texture)) {
                mTextures.put(texture.mName, texture);
            }

        } catch (Exception e) {
            // Error occurred. Failed silently.
        }

    }

    public boolean addTextureFromBitmap(Texture texture, Bitmap bitmap) {

        try {
            removeFileType(texture);

            if (loadAndSetupTexture(texture, bitmap)) {
                mTextures.put(texture.mName, texture);
                return true;
            }

        } catch (Exception e) {
            // Error occurred. Failed silently.
        }

        return false;
    }

    /**
     * The shared map is searched first, so when a name is in both maps the shared texture is
     * returned; null if the name is in neither.
     */
    public Texture getTexture(String textureName) {

        Texture texture = mTextures.get(textureName);
        if (texture != null) return texture;
        texture = mPrivateTextures.get(textureName);
        if (texture != null) return texture;
        return null;
    }

    /**
     * Every stored texture is reloaded from its mFile resource, including textures first added
     * from a caller bitmap. A failed load resets the id to -1, but the entry stays in its map.
     */
    public void onSurfaceCreated() {

        // Need to reset the textures for the new OpenGL ES Renderer.
        for (Texture texture : mTextures.values()) {
            if (!loadAndSetupTexture(texture)) {
                texture.mTextureID = -1;
            }
        }

        for (Texture texture : mPrivateTextures.values()) {
            if (!loadAndSetupTexture(texture)) {
                texture.mTextureID = -1;
            }
        }
    }

    /**
     * The lookup is by name, but the deleted id is the one in the passed object. The entry is
     * removed even when there is no GL object to delete.
     */
    public void releasePrivateTexture(Texture texture) {

        Texture t = mPrivateTextures.get(texture.mName);
        if (t != null) {

            if (texture.mTextureID >= 0) {
                GLES20.glDeleteTextures(1, new int[]{texture.mTextureID}, 0);
                texture.mTextureID = -1;

                GLHelper.checkGlError("TextureManager::deleteTexture");
            }

            mPrivateTextures.remove(texture.mName);
        }
    }

    /**
     * Deletes every private GL texture that has an id and then empties the private map; shared
     * textures are not affected.
     */
    public void releasePrivateTextures() {

        for (Texture texture : mPrivateTextures.values()) {
            if (texture.mTextureID >= 0) {
                GLES20.glDeleteTextures(1, new int[]{texture.mTextureID}, 0);
                texture.mTextureID = -1;

                GLHelper.checkGlError("TextureManager::deleteTexture");
            }
        }

        mPrivateTextures.clear();
    }
}
