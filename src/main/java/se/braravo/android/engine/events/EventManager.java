/*
 * Fans out broadcast messages and out-of-bounds notifications to a list of registered listeners,
 * and owns the MessageCenter that queues messages. The center reports back to this manager as its
 * listener, so each queued broadcast reaches every registered listener when update runs.
 */
package se.braravo.android.engine.events;

import se.braravo.android.engine.scene.SceneNode;

public class EventManager implements EventListener
{
    private EventListener[] mListeners = new EventListener[0];
    public final MessageCenter mMessageCenter = new MessageCenter(this);

    /**
     * Copies the listeners into a new array one slot longer, so duplicates are allowed and a
     * listener added twice is then called twice.
     */
    public final void addListener(EventListener listener)
    {
        EventListener[] list = new EventListener[mListeners.length + 1];
        System.arraycopy(mListeners, 0, list, 0, mListeners.length);
        list[mListeners.length] = listener;
        mListeners = list;
    }

    public void clear()
    {
        mListeners = new EventListener[0];
        mMessageCenter.clear();
    }

    @Override
    public void onBroadcastMessage(Message msg)
    {
        for(int i = 0; i < mListeners.length; i++)
            mListeners[i].onBroadcastMessage(msg);

    }

    @Override
    public void onNodeOutOfBounds(SceneNode node)
    {
        for(int i = 0; i < mListeners.length; i++)
            mListeners[i].onNodeOutOfBounds(node);
    }

    /**
     * Removes only the first identical instance; an unregistered listener leaves the array
     * untouched.
     */
    public final void removeListener(EventListener listener)
    {
        for(int i = 0; i < mListeners.length; i++)
        {
            if(mListeners[i] == listener)
            {
                EventListener[] list = new EventListener[mListeners.length - 1];

                for(int j = 0; j < i; j++)
                    list[j] = mListeners[j];

                for(int j = i + 1; j < mListeners.length; j++)
                    list[j - 1] = mListeners[j];

                mListeners = list;
                break;
            }
        }
    }

    public void update()
    {
        mMessageCenter.update();
    }
}
