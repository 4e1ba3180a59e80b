/*
 * Abstract base giving each set of scene properties a name and a type name.
 */
package se.braravo.android.engine.scene;

/**
 * Holds scene properties.
 */
public abstract class SceneProperties
{
	public String					mPropertiesName = "";
	
	public abstract String getTypeName();
}
