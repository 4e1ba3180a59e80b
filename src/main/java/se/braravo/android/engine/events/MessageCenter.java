/*
 * Queues broadcast and node-directed messages and delivers them in update, recycling Message
 * objects through a free list. Every public method is synchronized on the center, so posts from
 * other threads wait while update drains. update delivers all direct messages first, then hands
 * each broadcast to the listener given at construction.
 */
package se.braravo.android.engine.events;

import java.util.LinkedList;

import se.braravo.android.engine.scene.SceneNode;

public class MessageCenter
{
    private LinkedList<Message> mFreeList = new LinkedList<Message>();
    private LinkedList<Message> mBroadcastMessages = new LinkedList<Message>();
    private LinkedList<Message> mDirectMessages = new LinkedList<Message>();
    private final EventListener mEventListener;

    public MessageCenter(EventListener eventListener)
    {
        mEventListener = eventListener;
    }

    public synchronized void clear()
    {
        for(int i = 0; i < mBroadcastMessages.size(); i++)
            mFreeList.add(mBroadcastMessages.get(i).reset());

        for(int i = 0; i < mDirectMessages.size(); i++)
            mFreeList.add(mDirectMessages.get(i).reset());

        mBroadcastMessages.clear();
        mDirectMessages.clear();
    }

    public synchronized void postBroadcastMessage(int message, Object payload, Object sender)
    {
        Message msg;
        if(mFreeList.size() > 0)
            msg = mFreeList.pop();
        else
            msg = new Message();

        msg.init(message, payload, sender);
        // push adds at the head and update pops from the head, so messages are delivered newest
        // first.
        mBroadcastMessages.push(msg);
    }

    public synchronized void postMessageToNode(SceneNode node, int message, Object payload, Object sender)
    {
        Message msg;
        if(mFreeList.size() > 0)
            msg = mFreeList.pop();
        else
            msg = new Message();

        msg.init(node, message, payload, sender);
        mDirectMessages.push(msg);
    }

    public synchronized void update()
    {
        while(mDirectMessages.size() > 0)
        {
            Message msg = mDirectMessages.pop();
            if(msg.mRecipient != null)
                msg.mRecipient.handleMessage(msg);

            // The message is reset and pooled right after dispatch, so handlers must copy anything
            // they need rather than keep the Message.
            mFreeList.add(msg.reset());
        }

        while(mBroadcastMessages.size() > 0)
        {
            Message msg = mBroadcastMessages.pop();
            mEventListener.onBroadcastMessage(msg);

            mFreeList.add(msg.reset());
        }
    }
}
