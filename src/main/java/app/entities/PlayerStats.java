/*
 * Holds the player's mutable state for a run: flags and timers, shield strength, lives, counters,
 * upgrade levels and the values derived from those levels through the b0_2 tables. PlayerShip
 * reads it every frame.
 */
package app.entities;

import androidx.lifecycle.b0_2;

/**
 * The levels are indices into the b0_2 tables and must stay within their bounds. After changing
 * powerLevel, bulletSpeedLevel or cooldownLevel, call refreshStats so the derived values follow.
 */
public final class PlayerStats
{
    public boolean invulnerable;
    public double invulnerableTimer;
    public double shieldTimer;
    public int shieldStrength;
    public float powerMultiplier;
    public float bulletSpeed;
    public double cooldownSeconds;
    public int cooldownLevel;
    public int powerLevel;
    public int bulletSpeedLevel;


    public int bombCount;
    public int weaponLevel;
    public int spareLevel;

    public int lives;
    public int shieldCount;

    public PlayerStats()
    {
        invulnerable = false;
        shieldStrength = 0;
        powerLevel = 0;
        cooldownLevel = 0;
        bulletSpeedLevel = 0;
        bombCount = 0;
        shieldCount = 0;
        lives = 3;
        // Starts from the level 0 entries of the same tables that refreshStats reads, so a fresh
        // object matches refreshStats with all levels at 0.
        bulletSpeed = b0_2.w[0];
        powerMultiplier = b0_2.s[0];
        cooldownSeconds = b0_2.u[0];
        weaponLevel = (0);
        spareLevel = 0;
        // shieldTimer -1 means a shield raised before the timer is set loses one strength point on
        // its first update.
        shieldTimer = -1;
        invulnerableTimer = -1;
    }


    public final void addLife()
    {
        lives++;
    }




    public final void refreshStats()
    {

        powerMultiplier = b0_2.s[powerLevel];
        bulletSpeed = b0_2.w[bulletSpeedLevel];
        cooldownSeconds = b0_2.u[cooldownLevel];

    }

    public final int getBulletSpeedTier()
    {
        return b0_2.x[bulletSpeedLevel];
    }

    public final int getCooldownTier()
    {
        return b0_2.v[cooldownLevel];
    }

    public final int getPowerTier()
    {
        return b0_2.t[powerLevel];
    }

    public final boolean hasWeaponUpgrade()
    {
        return weaponLevel >= 1;
    }

}
