/*
 * Holds a level's goal state: the engine context, goal strings loaded from the ingame_level_goals
 * string array resource, a fixed 20-slot message array with its count, a time limit, elapsed time
 * and a completion flag.
 */
package app.asteroids.world;

import android.app.Activity;

import se.braravo.android.engine.EngineContext;
import se.braravo.asteroidshooter.R;

public final class LevelGoals2
{
    //--------------------
    // Members
    //--------------------
    public EngineContext engine;
    public String[] goals;

    /**
     * goalMessages always has 20 slots, however many goal strings the resource holds; goalCount
     * starts at 0 and nothing here fills the array.
     */
    public String[]  goalMessages = new String[20];
    public int    goalCount       = 0;
    public double timeLimit        = -1;
    public boolean completed       = false;
    public double elapsedTime      = 0;


    //--------------------
    // Constructors
    //--------------------
    public LevelGoals2(final Activity activity, final EngineContext engine)
    {
        this.engine   = engine;
        this.goals = activity.getResources().getStringArray(R.array.ingame_level_goals);
    }

}
