package se.braravo.android.engine.text;

import android.graphics.Bitmap;

import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureManager;

public class TextureHelper {

    /**
     * Uploads the bitmap with TextureManager's setup and returns the GL texture id (-1 for a null
     * bitmap).
     */
    public static int loadTexture(Bitmap bitmap) {
        Texture texture = new Texture("GLText", 1, 1);
        TextureManager.loadAndSetupTexture(texture, bitmap);
        return texture.mTextureID;
    }
}
