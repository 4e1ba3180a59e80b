package se.braravo.android.engine.scene;

import se.braravo.android.utils.AttributeMap;

/**
 * Extracts the basic attributes shared by all SceneNode types from an
 * attribute-map.
 */
public class SceneNodeBasicExtractor
{
	/**
	 * Initializes default values for the provided SceneNode from the provided
	 * AttributeMap.
	 * 
	 * @param sceneNode	The SceneNode instance to initialize.
	 * @param attribMap	The AttributeMap holding attributes for the SceneNode.
	 */
	public static void extractBasicAttributes(SceneNode sceneNode, AttributeMap attribMap)
	{
		// Each attribute has its own try, so a failed name read does not skip the position; on
		// failure the field keeps its current value.
		try
		{
			sceneNode.mNodeName = attribMap.getString("name", "");
		}
		catch (Exception ex) {}
		
		try
		{
			// Missing keys default to 0. If any read throws, the whole position is left unchanged.
			sceneNode.setPosition(attribMap.getFloat("x", 0), attribMap.getFloat("y", 0), attribMap.getFloat("z", 0));
		}
		catch (Exception ex) {}
	}
}
