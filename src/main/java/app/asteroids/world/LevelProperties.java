/*
 * Scene properties for a level that report the type name LevelProperties and collect object and
 * mob spawn entries as children; neither spawn type holds any fields.
 */
package app.asteroids.world;

import java.util.ArrayList;

import se.braravo.android.engine.scene.SceneProperties;

public final class LevelProperties extends SceneProperties {

    public static final class ObjectSpawn {
    }

    public static final class MobSpawn {
    }

    // Children
    public ArrayList<ObjectSpawn> objects = new ArrayList<ObjectSpawn>();
    public ArrayList<MobSpawn>    mobs    = new ArrayList<MobSpawn>();

    //--------------------
    // Methods
    //-------------------
    @Override
    public final String getTypeName()
    {
        // Same string that LevelPropertyFactory.getPropertiesName returns.
        return "LevelProperties";
    }
}
