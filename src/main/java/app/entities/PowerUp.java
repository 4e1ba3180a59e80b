/*
 * Implements a timed pickup. A sensor circle of radius 48 notices the player ship; the behavior
 * then plays the pickup sound, hands type and the world's stats to the drop selector, flags the
 * node destroyed, returns it to the power-up pool and counts it in the game statistics. collected
 * makes a pickup apply once even if the sensor fires again. onUpdate counts lifetime down; once it
 * is negative, it hands the node to the world controller, or only flags it destroyed when there is
 * no listener.
 */
package app.entities;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import app.asteroids.world.GameListener2;
import app.asteroids.world.WorldController;

public final class PowerUp extends SceneNode
{
    public GameListener2 listener;
    /**
     * Seconds left before the pickup expires. Set it before the node is added, since a value of 0
     * expires on the first update.
     */
    public double lifetime;
    /**
     * Stays true after pickup, so a pooled instance must have it cleared before reuse, or it
     * ignores the player.
     */
    public boolean collected = false;
    public int type = 0;

    public PowerUp(Geometry2 geometry)
    {
        super(true);

        setGeometry(geometry);

        Collider c = new Circle(this, 3, 48f);
        c.mBounciness = .1f;
        c.setSensor(true);
        addCollider(c);

        RigidBody body = new RigidBody(this);
        setRigidBody(body);



        setBehavior(new PowerUpBehavior());

    }

    public final class PowerUpBehavior extends SceneNodeBehavior
    {
        @Override
        public final void onSensorEnter(SceneNode otherNode, Collider collider)
        {
            if (!collected)
            {
                if (otherNode instanceof PlayerShip && listener != null)
                {
                    // play power up sound
                    WorldController worldController =  (WorldController)listener;
                    worldController.context.mSoundManager.playSoundByName("sound_power_up");
                    worldController.dropSelector.applyPowerUp(type,worldController.stats);
                    setDestroyed(true);

                    worldController.pools.releasePowerUp(PowerUp.this);
                    worldController.gameContext.statistics.numCollectedPowerUps++; // increase power up count
                    collected = true;
                }
            }
        }
    }

    @Override
    public final void onUpdate(double elapsedSeconds)
    {
        lifetime -= elapsedSeconds;
        if (lifetime<0.)
        {
            if (listener != null)
            {
                WorldController worldController = (WorldController) listener;
                worldController.releasePowerUp(this);
                
            }
            else
            {
                setDestroyed(true);
            }
        }
    }

    @Override
    public final void initializeBeforeAddingToScene()
    {

    }

    @Override
    public final String getTypeName()
    {
        return "PowerUp";
    }

    @Override
    public final void handleMessage(Message m)
    {
        // nop
    }
}
