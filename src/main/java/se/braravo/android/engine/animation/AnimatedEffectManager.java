/*
 * Recycles a fixed pool of AnimatedEffect nodes and keeps a name-to-type map of effect
 * definitions. Each initiateEffect call takes a free node and resets it from the named type. It
 * then adds the node to the engine's node manager and tracks it as allocated. update must run
 * regularly to move destroyed nodes back into the free part of the pool.
 */
package se.braravo.android.engine.animation;

import android.app.Activity;

import java.util.HashMap;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;

public class AnimatedEffectManager {

	private EngineContext mEngineContext;
	private AnimatedEffect[] mEffectPool;
	/**
	 * The free and allocated counts always sum to 20. That is the size of both arrays, so neither
	 * array can overflow.
	 */
	private AnimatedEffect[] mAllocatedEffects;
	private int mNumAllocatedEffects;
	private int mNumFreeEffectSlots;
	private HashMap<String, AnimatedEffectType> mEffectTypes;
	
	public AnimatedEffectManager(Activity mainActivity, EngineContext engineContext) {
		mEffectPool = new AnimatedEffect[20];
		mAllocatedEffects = new AnimatedEffect[20];
		mEffectTypes = new HashMap<String, AnimatedEffectType>();
		mEngineContext = engineContext;
		for (int i = 0; i < mEffectPool.length; i++) {
			mEffectPool[i] = new AnimatedEffect();
			mEffectPool[i].setCanCollide(false);
			mEffectPool[i].setReceivesUpdates(false);
			mEffectPool[i].setVisible(false);
			mEffectPool[i].setGeometry(null);
		}		
		mNumFreeEffectSlots = mEffectPool.length;
	}
	

	public void addAnimatedEffectType(AnimatedEffectType animatedEffectType) {
		// Registering a second type under the same name replaces the first.
		mEffectTypes.put(animatedEffectType.mName, animatedEffectType);
	}
	
	public void initiateEffect(String effectName, float x, float y, float z) {
		// The request is dropped with no error when the pool is exhausted. A name with no
		// registered type is also dropped, and in that case no slot is used.
		if (mNumFreeEffectSlots > 0) {
			AnimatedEffectType type = mEffectTypes.get(effectName);
			if (type != null) {
				// Free nodes are taken from the top of the free stack, at index count minus one.
				AnimatedEffect animatedEffect = mEffectPool[--mNumFreeEffectSlots];
				animatedEffect.setPosition(x, y, z);
				// Pooled nodes keep their old velocity, so it is cleared before reuse.
				animatedEffect.mVelocity.clear();
				animatedEffect.reset(type);
				mEngineContext.mNodeManager.addNode(animatedEffect);
				mAllocatedEffects[mNumAllocatedEffects++] = animatedEffect;				
			}
		}
	}

	public void initiateEffect(String effectName, Vector3f pos) {
		if (mNumFreeEffectSlots > 0) {
			AnimatedEffectType type = mEffectTypes.get(effectName);
			if (type != null) {
				AnimatedEffect animatedEffect = mEffectPool[--mNumFreeEffectSlots];
				animatedEffect.setPosition(pos);
				// Clears any velocity left from the node's previous use.
				animatedEffect.mVelocity.clear();
				animatedEffect.reset(type);
				mEngineContext.mNodeManager.addNode(animatedEffect);
				mAllocatedEffects[mNumAllocatedEffects++] = animatedEffect;				
			}
		}
	}
	
	public void initiateEffect(String effectName, Vector3f pos, float velX, float velY, float velZ) {
		if (mNumFreeEffectSlots > 0) {
			AnimatedEffectType type = mEffectTypes.get(effectName);
			if (type != null) {
				AnimatedEffect animatedEffect = mEffectPool[--mNumFreeEffectSlots];
				animatedEffect.setPosition(pos);
				// Only this overload gives the effect an initial velocity.
				animatedEffect.mVelocity.set(velX, velY, velZ);
				animatedEffect.reset(type);
				mEngineContext.mNodeManager.addNode(animatedEffect);
				mAllocatedEffects[mNumAllocatedEffects++] = animatedEffect;				
			}
		}
	}
	
	public void update() {
		for (int i = 0; i < mNumAllocatedEffects; i++) {
			// Uses swap-remove. The last allocated entry moves into slot i, and i is decremented
			// so that entry is checked too. For allocated [A, B, C] with A destroyed, A returns to
			// the pool, the list becomes [C, B], and C is examined next.
			if (mAllocatedEffects[i].mNodeState.mDestroyed) {
				mAllocatedEffects[i].setReceivesUpdates(false);
				mAllocatedEffects[i].setVisible(false);
				// Nulling the geometry restores the state pooled nodes have at construction.
				mAllocatedEffects[i].setGeometry(null);
				mEffectPool[mNumFreeEffectSlots++] = mAllocatedEffects[i];
				mAllocatedEffects[i] = mAllocatedEffects[--mNumAllocatedEffects];
				i--;
			}
		}
	}
}
