/*
 * Mutable lifecycle and behaviour flags for a scene object; every flag except mDestroyed starts
 * true.
 */
package se.braravo.android.engine.common;

public final class NodeState
{
    public boolean mVisible = true;
    public boolean mReceivesUpdates = true;
    public boolean mDestroyed = false;
    public boolean mCanCollide = true;
    public boolean mPhysicsEnabled = true;
}
