/*
 * Plain data record describing one named game object type, filled from XML attributes.
 */
package se.braravo.android.engine.gameobjects;

public class GameObjectDefinition {
	public String	mName;
	public String	mClassName;
	public int		mRenderLayer;
	public String	mGeometryName;
	public int[]	mSpriteAnimatorDefinition;
	public int		mSpriteAnimatorIndex;
}
