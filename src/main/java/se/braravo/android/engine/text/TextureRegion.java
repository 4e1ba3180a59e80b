/*
 * Converts a pixel rectangle of a texture into 0..1 coordinates; u=64, width=32 on a 256-wide
 * texture gives u1 0.25, u2 0.375.
 */
package se.braravo.android.engine.text;

class TextureRegion {

	public float u1 = 0;
	public float v1 = 0;
	public float u2 = 0;
	public float v2 = 0;

	public TextureRegion(float textureWidth, float textureHeight, float u, float v, float width, float height) {

		u1 = u / textureWidth;
		v1 = v / textureHeight;

		u2 = u1 + (width / textureWidth);
		v2 = v1 + (height / textureHeight);
	}
}
