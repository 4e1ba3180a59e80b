/*
 * Callbacks for broadcast messages and for scene nodes leaving bounds.
 */
package se.braravo.android.engine.events;

import se.braravo.android.engine.scene.SceneNode;

public interface EventListener
{
    public void onBroadcastMessage(Message msg);
    public void onNodeOutOfBounds(SceneNode node);
}
