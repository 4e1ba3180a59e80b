/*
 * Keeps a growable list of scene nodes registered as pickable through addPickable, and update
 * prunes any node whose state is flagged destroyed, so the list holds only live nodes between
 * calls. update has to run periodically for that pruning to happen.
 */
package se.braravo.android.engine.picking;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.utils.GenericArray;

public class PickingManager {
    private EngineContext mEngineContext;
    private GenericArray<SceneNode> mPickables = new GenericArray<SceneNode>(SceneNode.class, 20);
    private int mPickingPointerIndex = -1;
    private float mPickingX;
    private float mPickingY;

    public PickingManager(EngineContext engineContext)
    {
        mEngineContext = engineContext;
    }

    public void addPickable(SceneNode pickable)
    {
        mPickables.pushBack(pickable);
    }

    public void update()
    {
        for(int i=0; i < mPickables.mSize; i++)
        {
            // Destroyed node?
            if(mPickables.mData[i].mNodeState.mDestroyed)
            {
                // Decrementing i makes the next pass re-check the same slot, so an element that
                // the removal places at index i is not skipped.
                mPickables.swapRemove(i--);
            }
        }
    }
}
