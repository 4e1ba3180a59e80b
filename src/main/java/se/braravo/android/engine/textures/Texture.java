/*
 * Describes one texture image that may be split into an equal grid of sub-textures, with wrap and
 * mipmap flags and the OpenGL texture id. The file name is kept without its extension. Sub-texture
 * sizes stay zero until setTextureSize receives the real bitmap size.
 */
package se.braravo.android.engine.textures;

public class Texture {

    public String mName;
    public String mFile = "";
    public int mNumSubTexturesX;
    public int mNumSubTexturesY;
    public boolean mUseMipMap = false;
    public boolean mRepeatS = false;
    public boolean mRepeatT = false;
    public int mTextureWidth;
    public int mTextureHeight;
    public int mSubTextureWidth;
    public int mSubTextureHeight;
    /**
     * -1 means no OpenGL texture object is currently attached; TextureManager sets it back to -1
     * when loading fails or the texture is deleted.
     */
    public int mTextureID = -1;
    private int mNumDeadPixelsX = 0;
    private int mNumDeadPixelsY = 0;

    public Texture(String n, int numSubTexturesX, int numSubTexturesY) {
        mName = n;
        mNumSubTexturesX = numSubTexturesX;
        mNumSubTexturesY = numSubTexturesY;
    }

    public Texture(String n, String textureFile,
                   int numSubTexturesX, int numSubTexturesY,
                   boolean useMipMap, boolean repeatS, boolean repeatT, int numDeadPixelsX, int numDeadPixelsY) {
        mName = n;
        try {
            // Cuts at the last dot, so "hero.png" becomes "hero" and a name without a dot is kept
            // whole; a null textureFile throws, and the catch leaves mFile as "".
            int pos = textureFile.lastIndexOf(".");
            if (pos >= 0) {
                mFile = textureFile.substring(0, pos);
            } else {
                mFile = textureFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNumSubTexturesX = numSubTexturesX;
        mNumSubTexturesY = numSubTexturesY;
        mUseMipMap = useMipMap;
        mRepeatS = repeatS;
        mRepeatT = repeatT;
        mNumDeadPixelsX = numDeadPixelsX;
        mNumDeadPixelsY = numDeadPixelsY;
    }

    public void setTextureSize(int w, int h) {
        mTextureWidth = w;
        mTextureHeight = h;
        // Dead pixels are removed before dividing, e.g. width 130 with 2 dead pixels and 4 columns
        // gives (130-2)/4 = 32; any remainder is dropped, and a zero grid count throws
        // ArithmeticException.
        mSubTextureWidth = (mTextureWidth - mNumDeadPixelsX) / mNumSubTexturesX;
        mSubTextureHeight = (mTextureHeight - mNumDeadPixelsY) / mNumSubTexturesY;
    }
}
