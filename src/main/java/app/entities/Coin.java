/*
 * Defines a collectible coin, a scene node with a sensor circle and a rigid body, driven by a
 * per-frame update and a sensor callback. onUpdate reveals the coin after an optional delay and
 * returns it to the world's coin pools once its lifetime runs out. CoinBehavior returns it when
 * the player ship touches it, crediting its value to level stats, the coin objective and the saved
 * totals. Both paths move the coin from activeCoins to freeCoins.
 */
package app.entities;

import app.asteroids.world.GameListener2;
import app.asteroids.world.LevelStats;
import app.asteroids.world.ObjectPools;
import app.asteroids.world.WorldController;
import app.game.GameContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;

public final class Coin extends SceneNode {

	public Coin(Geometry2 geometry)
	{
		super(true);
		
		this.setGeometry(geometry);
		
		// The collider is a sensor, so overlaps reach CoinBehavior as sensor events instead of
		// pushing the ship; the rigid body's gravity is scaled by 1.6 below.
		Circle collider = new Circle(this, 3, 20.0f);
		collider.mBounciness = 0.1f;
		collider.setSensor(true);
		this.addCollider(collider);
		
		RigidBody rigidBody = new RigidBody(this);
		this.setRigidBody(rigidBody);
		
		CoinBehavior behavior = new CoinBehavior();
		this.setBehavior(behavior);
		
		this.mRigidBody.mGravityMultiplier = 1.6f;
	}
	
	@Override public final void onUpdate(double timeStep)
	{
		// A delay of zero or below (the default is -1) means nothing is pending; a positive delay
		// turns physics and visibility on together once it passes zero, e.g. delay 0.05 with steps
		// of 0.016 reveals on the fourth update.
		if (this.visibleDelay > 0.0) {
			this.visibleDelay -= timeStep;
			if (this.visibleDelay <= 0.0) {
				this.mNodeState.mPhysicsEnabled = true;
				this.setVisible(true);
			}
		}
		
		// Once the lifetime runs out the coin is returned to the pool
		this.lifetime -= timeStep;
		if (this.lifetime < 0.0) {
			// Without a world the coin cannot reach the pools, so it stays active while its
			// lifetime keeps falling.
			if (this.world != null) {
				WorldController controller = (WorldController)this.world;
				this.setDestroyed(true);
				ObjectPools pools = controller.pools;
				pools.freeCoins.pushBack(this);
				pools.activeCoins.swapRemove(this);
			}
		}
	}

	@Override public final void handleMessage(Message message)
	{
		
	}

	@Override public final void initializeBeforeAddingToScene()
	{

	}

	@Override public final String getTypeName()
	{
		return "Coin";
	}

	public final class CoinBehavior extends SceneNodeBehavior
	{

		@Override public final void onSensorEnter(SceneNode otherBody, Collider mySensor)
		{
			// Make sure we are not already collected
			if (Coin.this.collected)
				return;
			
			// Only the player ship can grab the coin
			if (!(otherBody instanceof PlayerShip))
				return;
			
			// world is cast without a null check here, unlike in onUpdate.
			WorldController controller = (WorldController)Coin.this.world;
			int amount = Coin.this.value;
			// A value of zero or less skips the sound and every score update, but the coin is
			// still released below.
			if (amount > 0) {
				controller.context.mSoundManager.playSoundByName("sound_score");
				LevelStats stats = controller.stats;
				stats.totalCoins += amount;
				// The old presentCoins total is kept so the objective check measures progress from
				// before this pickup.
				int total = stats.presentCoins;
				stats.presentCoins = total + amount;
				// Track progress towards the level's coin objective
				int required = stats.levelConfig.collectCoins;
				// Progress counts only while the old total is below required, e.g. required 10,
				// total 7 to 9: progress grows by min(2, 3) = 2.
				if (required > 0 && total < required) {
					stats.completionCounter += Math.min(amount, required - total);
					stats.levelCompletion = (float)stats.completionCounter / stats.completionGoalSum;
				}
				GameContext game = controller.gameContext;
				game.dataStore.coins += amount;
				game.statistics.numCollectedCoins += amount;
			}
			// collected is set last, so any later sensor overlap returns at the first check.
			Coin.this.setDestroyed(true);
			ObjectPools pools = controller.pools;
			pools.freeCoins.pushBack(Coin.this);
			pools.activeCoins.swapRemove(Coin.this);
			
			Coin.this.collected = true;
		}
	}

	public GameListener2 world;
	public double lifetime;

	public boolean collected = false;
	
	public int value = 1;
	
	public double visibleDelay = -1.0;

}
