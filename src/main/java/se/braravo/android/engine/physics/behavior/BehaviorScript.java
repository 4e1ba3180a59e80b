/*
 * Runs a list of behaviors one after another on the same rigid body, acting itself as a behavior.
 * Each call to update drives the current entry; when it finishes, the next is initialized and
 * started on the following tick. After the last finishes, the script marks itself finished and
 * does nothing more.
 */
package se.braravo.android.engine.physics.behavior;

import java.util.ArrayList;

import se.braravo.android.engine.physics.RigidBody;

public class BehaviorScript extends RigidBodyBehavior
{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<RigidBodyBehavior> mList = new ArrayList<RigidBodyBehavior>();
	
	private RigidBodyBehavior mCurrentBehavior = null;
	
	private int mCurrentIndex = -1;
	   
    public BehaviorScript(RigidBody rigidBody)
    {
        super(rigidBody);
    }
    
    @Override
	public void initialize2()
    {
    		
    }
    
    /**
     * Entries may be appended while running; they still run if added before the end is reached.
     */
    public void pushState(final RigidBodyBehavior behavior)
    {
    		mList.add(behavior);
    }
    
	@Override
	public void update(double tick)
	{
        if(mCurrentBehavior != null)
		{
        		mCurrentBehavior.update(tick);
        
        		if(mCurrentBehavior.isFinished())
        		{
        			++mCurrentIndex;
        			
        			// Past the end, the script finishes; mCurrentBehavior stays null from then on,
        			// so later updates do nothing.
        			if(mCurrentIndex >= mList.size() || mCurrentIndex < 0)
        			{
        				mCurrentBehavior = null;
        				
        				setFinished();
        				
        				return;
        			}
        			
        			mCurrentBehavior = mList.get(mCurrentIndex);
        			
        			// The new entry is only initialized here; its first update comes on the next
        			// tick.
        			mCurrentBehavior.initialize2();
         		}
        }
		else if(mCurrentIndex == -1)
		{
			// On the first update, the first entry is initialized but not yet updated.
			++mCurrentIndex;
			
			mCurrentBehavior = mList.get(mCurrentIndex);
			
			if(mCurrentBehavior == null)
			{
				return;
			}
			
			mCurrentBehavior.initialize2();
		}
	}
}
