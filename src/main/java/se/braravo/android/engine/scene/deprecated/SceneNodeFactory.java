/*
 * Dispatches node creation to registered AbstractSceneNodeFactory instances by type name, passing
 * all of them the same EngineContext. add registers a factory under every name it reports. Each
 * create overload looks up the name and lets the factory build the node. The positioned overloads
 * then convert the given coordinates through the WorldCoordinateMapper, when one is supplied, and
 * set the node's position. An unregistered name or a factory returning null yields null.
 */
package se.braravo.android.engine.scene.deprecated;

import java.util.HashMap;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.WorldCoordinateMapper;
import se.braravo.android.utils.AttributeMap;

public class SceneNodeFactory
{
    private EngineContext mEngineContext;
    /**
     * Maps a type name to its factory. A name registered twice keeps the later factory, since
     * HashMap.put replaces the earlier entry.
     */
    private HashMap<String, AbstractSceneNodeFactory> mFactories;

    public SceneNodeFactory(EngineContext engineContext)
    {
        this.mFactories = new HashMap<String, AbstractSceneNodeFactory>();
        this.mEngineContext = engineContext;
    }

    /**
     * Returns this so registrations can be chained.
     */
    public SceneNodeFactory add(AbstractSceneNodeFactory factory) {
        String[] names = factory.getSceneNodeTypeNames();
        for (int i=0; i < names.length; i++) {
            mFactories.put(names[i], factory);
        }
        return this;
    }

    /**
     * Passes no attributes and no mapper, so the factory receives null for both.
     */
    public SceneNode create(String name) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, null, null, mEngineContext);
        }
        return node;
    }

    /**
     * Mapping happens after the factory call and only when a mapper is given; otherwise the
     * coordinates are used unchanged. Each axis goes through its own mapToWorldX, Y or Z call.
     */
    public SceneNode create(String name, float x, float y, float z, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, null, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    x = worldCoordinateMapper.mapToWorldX(x);
                    y = worldCoordinateMapper.mapToWorldY(y);
                    z = worldCoordinateMapper.mapToWorldZ(z);
                }
                // The position is applied after the factory returns, so these coordinates are the
                // last ones set on the node.
                node.setPosition(x, y, z);
            }
        }
        return node;
    }

    public SceneNode create(String name, float x, float y, float z, AttributeMap definitionProperties, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, definitionProperties, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    x = worldCoordinateMapper.mapToWorldX(x);
                    y = worldCoordinateMapper.mapToWorldY(y);
                    z = worldCoordinateMapper.mapToWorldZ(z);
                }
                node.setPosition(x, y, z);
            }
        }
        return node;
    }

    /**
     * Two-dimensional form: z is fixed at 0 and never goes through the mapper.
     */
    public SceneNode create(String name, float x, float y, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, null, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    x = worldCoordinateMapper.mapToWorldX(x);
                    y = worldCoordinateMapper.mapToWorldY(y);
                }
                node.setPosition(x, y, 0);
            }
        }
        return node;
    }

    public SceneNode create(String name, float x, float y, AttributeMap definitionProperties, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, definitionProperties, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    x = worldCoordinateMapper.mapToWorldX(x);
                    y = worldCoordinateMapper.mapToWorldY(y);
                }
                node.setPosition(x, y, 0);
            }
        }
        return node;
    }

    /**
     * remapToWorld returns nothing, so the caller's own Vector3f instance is what goes on to
     * setPosition after mapping.
     */
    public SceneNode create(String name, Vector3f position, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, null, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    worldCoordinateMapper.remapToWorld(position);
                }
                node.setPosition(position);
            }
        }
        return node;
    }

    public SceneNode create(String name, Vector3f position, AttributeMap definitionProperties, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode node = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            node = factory.create(name, definitionProperties, worldCoordinateMapper, mEngineContext);
            if (node != null) {
                if (worldCoordinateMapper != null) {
                    worldCoordinateMapper.remapToWorld(position);
                }
                node.setPosition(position);
            }
        }
        return node;
    }

    /**
     * Same lookup without setting any position; placement is left to the factory and the
     * attributes.
     */
    public SceneNode create(String name, AttributeMap definitionProperties, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode sceneNode = null;
        AbstractSceneNodeFactory factory = mFactories.get(name);
        if (factory != null) {
            sceneNode = factory.create(name, definitionProperties, worldCoordinateMapper, mEngineContext);
        }
        return sceneNode;
    }

    /**
     * The type name comes from the "name" attribute. A missing name yields null without any
     * lookup.
     */
    public SceneNode create(AttributeMap definitionProperties, WorldCoordinateMapper worldCoordinateMapper) {
        SceneNode sceneNode = null;
        String name = definitionProperties.getString("name", null);
        if (name != null) {
            sceneNode = create(name, definitionProperties, worldCoordinateMapper);
        }
        return sceneNode;
    }
}
