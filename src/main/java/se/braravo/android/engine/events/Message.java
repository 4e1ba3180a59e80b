/*
 * Reusable mutable message record pooled by MessageCenter; the init overloads refill every field
 * and return the same instance for chaining.
 */
package se.braravo.android.engine.events;

import se.braravo.android.engine.scene.SceneNode;

public class Message
{
    public int mMessage;
    public Object mPayload;
    public SceneNode mRecipient;
    public Object mSender;

    /**
     * Clears any recipient left from earlier use.
     */
    public Message init(int message, Object payload, Object sender)
    {
        mRecipient = null;
        mMessage = message;
        mPayload = payload;
        mSender = sender;
        return this;
    }

    public Message init(SceneNode recipient, int message, Object payload, Object sender)
    {
        mRecipient = recipient;
        mMessage = message;
        mPayload = payload;
        mSender = sender;
        return this;
    }

    /**
     * Drops all references so that a pooled message keeps no payload, sender or node alive.
     */
    public Message reset()
    {
        mRecipient = null;
        mMessage = -1;
        mPayload = null;
        mSender = null;
        return this;
    }
};
