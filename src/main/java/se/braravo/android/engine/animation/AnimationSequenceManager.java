/*
 * Keeps AnimationSequence objects in a map keyed by their name, so they can be looked up by name.
 */
package se.braravo.android.engine.animation;

import java.util.HashMap;

public class AnimationSequenceManager {

	private HashMap<String, AnimationSequence> mAnimations;

	public AnimationSequenceManager() {
		mAnimations = new HashMap<String, AnimationSequence>();
	}

	public void addAnimation(AnimationSequence animation) {
		// Adding a sequence with a name already present replaces the earlier one.
		mAnimations.put(animation.mName, animation);
	}

	public AnimationSequence getAnimation(String animationName) {
		// Returns null for an unknown name.
		AnimationSequence anim = mAnimations.get(animationName);
		return anim;
	}
	
}
