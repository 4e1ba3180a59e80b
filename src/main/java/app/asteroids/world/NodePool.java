/*
 * Keeps a set of scene nodes for reuse, split between an inactive list and an active list.
 * populate must run first, since a new pool holds no nodes and acquire then returns null. acquire
 * moves one node from inactive to active and resets its destroyed and visible flags; release moves
 * it back.
 */
package app.asteroids.world;

import app.entities.EnemyNodeFactory;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.utils.GenericArray;

public final class NodePool<T extends SceneNode> {

    public GenericArray<T> activeNodes;
    public GenericArray<T> inactiveNodes;
    public int             poolSize = 50;

    public NodePool(Class tClass)
    {
        this.activeNodes   = new GenericArray<T>(tClass, 50);
        this.inactiveNodes = new GenericArray<T>(tClass, this.poolSize);
    }
    /** Take an inactive node and mark it active. Caller populates fields. Returns null if pool empty. */

    public T acquire()
    {
        // Taken from the back of inactiveNodes, so the most recently released node is handed out
        // first.
        if(this.inactiveNodes.mSize > 0)
        {
            T node = this.inactiveNodes.popGetBack();
            this.activeNodes.pushBack(node);
            node.setDestroyed(false);
            node.setVisible(true);
            return node;
        }
        return null;
    }

    /** Return a node to the inactive pool. */
    public void release(T node)
    {
        if(node != null) {
            this.inactiveNodes.pushBack(node);
            this.activeNodes.swapRemove(node);
        }
    }

    public void populate(EnemyNodeFactory nodeFactory, String type, EngineContext engine)
    {
        // Clearing both lists first discards nodes from any earlier populate, leaving exactly
        // poolSize fresh inactive nodes.
        this.inactiveNodes.clear();
        this.activeNodes.clear();
        for(int i = 0; i < poolSize; i++)
        {
            SceneNode oNode = nodeFactory.createNode(type, null, engine);
            this.inactiveNodes.pushBack((T)oNode);
        }
    }

}
