/*
 * Builds empty LevelProperties and adds child entries to them. appendChildInfo sends "object"
 * children to createObjectInfo and "mob" children to createMobInfo. Each builder creates a spawn
 * entry only when the type, typeName, tileX and tileY attributes all read without throwing. Other
 * child names are ignored, and any exception in appendChildInfo, including a failed cast of the
 * scene properties, silently drops that child. postCompile reports success unconditionally.
 */
package app.asteroids.world;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.PropertyFactory;
import se.braravo.android.engine.scene.SceneProperties;
import se.braravo.android.utils.AttributeMap;

/**
 * Creates level scene properties and their object and mob children.
 */
public final class LevelPropertyFactory implements PropertyFactory {

    @Override
    public SceneProperties createProperties(String id, AttributeMap attributes, EngineContext engine)
    {
        // id, attributes and engine are unused, so every call yields a LevelProperties with empty
        // object and mob lists.
        return new LevelProperties();
    }

    @Override
    public String getPropertiesName()
    {
        return "LevelProperties";
    }

    @Override
    public void appendChildInfo(SceneProperties sceneProperties, String childInfo, AttributeMap attributes, EngineContext engine)
    {
        LevelProperties props = null;
        LevelProperties.MobSpawn mob = null;

        try
        {
            // If sceneProperties is another subclass, the ClassCastException is caught below and
            // no child is added.
            props = (LevelProperties)sceneProperties;
            // Matching is case-sensitive, so "Object" or "MOB" fall through and are ignored; a
            // null childInfo throws inside the try and is swallowed.
            if(childInfo.equals("object"))
            {
                LevelProperties.ObjectSpawn object = createObjectInfo(attributes);
                if(object != null && props != null)
                    props.objects.add(object);
            }
            else if(childInfo.equals("mob"))
            {
                mob = createMobInfo(attributes);
                if(mob != null && props != null)
                    props.mobs.add(mob);
            }
        }
        catch(Exception e)
        {
            // unusable child entries are ignored
        }
    }

    @Override
    public boolean postCompile(SceneProperties sceneProperties)
    {
        return true;
    }


    /**
     * Returns null instead of throwing, so appendChildInfo's null check skips the child when any
     * attribute read fails.
     */
    private static final LevelProperties.ObjectSpawn createObjectInfo(AttributeMap atAttributes)
    {
        LevelProperties.ObjectSpawn child = null;
        try
        {
            // Attributes are read but not kept; a failing read skips the child
            atAttributes.getInteger("type");
            atAttributes.getString("typeName");
            atAttributes.getFloat("tileX");
            atAttributes.getFloat("tileY");
            child = new LevelProperties.ObjectSpawn();
        }
        catch(Exception e)
        {
            child = null;
        }
        return child;
    }


   private static final LevelProperties.MobSpawn createMobInfo(AttributeMap atAttributes)
   {
       LevelProperties.MobSpawn child = null;
       try
       {
           // Attributes are read but not kept; a failing read skips the child
           atAttributes.getInteger("type");
           atAttributes.getString("typeName");
           atAttributes.getFloat("tileX");
           atAttributes.getFloat("tileY");
           child = new LevelProperties.MobSpawn();
       }
       catch(Exception e)
       {
           child = null;
       }
       return child;
   }
}
