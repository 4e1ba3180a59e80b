/*
 * Abstract base for scripted logic attached to a rigid body. Subclasses implement initialize2 and
 * update, and signal completion through setFinished, which runners such as BehaviorScript poll via
 * isFinished.
 */
package se.braravo.android.engine.physics.behavior;

import se.braravo.android.engine.physics.RigidBody;

public abstract class RigidBodyBehavior
{
	public RigidBody mRigidBody;
	
	public boolean				mFinished = false;
	
	public boolean				mStarted = false;
	
    public RigidBodyBehavior(RigidBody rigidBody)
    {
    	    mRigidBody = rigidBody;
    }
    
    public abstract void initialize2();
    
    public final boolean isFinished()
    {
    		return(mFinished);
    }
    
    /**
     * Clears only the finished flag; mStarted keeps its value.
     */
    public final void reset()
    {
    		mFinished = false;
    }
    
    public final void setFinished()
    {
		mFinished = true;
    }
    
    public final void setStarted()
    {
    		mStarted = true;
    }
    
    public abstract void update(double tick);

}
