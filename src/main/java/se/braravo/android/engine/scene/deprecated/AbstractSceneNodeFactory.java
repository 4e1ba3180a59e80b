/*
 * Builds a SceneNode for a type name from optional attributes, a coordinate mapper and the engine
 * context, and reports which type names it handles.
 */
package se.braravo.android.engine.scene.deprecated;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.WorldCoordinateMapper;
import se.braravo.android.utils.AttributeMap;

public interface AbstractSceneNodeFactory
{
    public SceneNode create(String name,  AttributeMap attributes, WorldCoordinateMapper worldCoordinateMapper, EngineContext engineContext);
    public String[] getSceneNodeTypeNames();
}
