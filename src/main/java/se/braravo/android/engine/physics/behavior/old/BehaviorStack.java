/*
 * Keeps a current behavior in mState plus a LIFO history. pushState saves the current behavior and
 * replaces it. popState restores the most recently saved one, or null when the history is empty.
 */
package se.braravo.android.engine.physics.behavior.old;

import java.util.LinkedList;

import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class BehaviorStack {
	private LinkedList<RigidBodyBehavior> mStack = new LinkedList<RigidBodyBehavior>();
	public RigidBodyBehavior mState = null;
	
	public void popState() {
		if(mStack.size() > 0) {
			mState = mStack.getLast();
			mStack.removeLast();
		}
		else {
			mState = null;
		}
	}
	
	public void pushState(RigidBodyBehavior state) {
		// A null mState is pushed as well, so popping later can give null back.
		mStack.addLast(mState);
		mState = state;
	}
	
	/**
	 * The old state is replaced without being saved to the history.
	 */
	public void setState(RigidBodyBehavior state) {
		mState = state;
	}
}
