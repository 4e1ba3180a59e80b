/*
 * Holds an ordered list of waypoints for a rigid body, together with a delay, a next-point index
 * and a timer that starts at zero.
 */
package se.braravo.android.engine.physics.behavior.old;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.behavior.RigidBodyBehavior;

public class TeleportPath extends RigidBodyBehavior {
	private static final long serialVersionUID = 1L;
	private int mNumWaypoints = 0;
	/**
	 * Null until the first addWaypoint. Its length always equals mNumWaypoints.
	 */
	private Vector2f mWaypoints[];
	private int mNextPoint = 0;
	private float mDelay;
	private float mTime = 0.0f;
		
	public TeleportPath(RigidBody rigibody, float delay) {
		super(rigibody);
		mDelay = delay;
	}
	
	public void addWaypoint(float x, float y) {
		// The array grows by exactly one slot per call, copying every existing point. Example: the
		// third call allocates 3 slots and copies 2.
		Vector2f[] newWaypoints = new Vector2f[mNumWaypoints + 1];
		// The guard skips arraycopy while mWaypoints is still null.
		if(mNumWaypoints > 0) {
			System.arraycopy(mWaypoints, 0, newWaypoints, 0, mNumWaypoints);
		}
		mWaypoints = newWaypoints;
		
		mWaypoints[mNumWaypoints] = new Vector2f(x, y);
		mNumWaypoints++;
	}
	
	

	@Override
	public void initialize2() {
	}

	@Override
	public void update(double timeStep) {
	
		
	}

}
