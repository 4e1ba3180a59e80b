package app.entities;

import androidx.lifecycle.b0_2;

/**
 * The levels are indices into the b0_2 tables and must stay within their bounds. After changing
 * engineLevel, damageLevel or cooldownLevel, call refreshStats so the derived values follow.
 */
public final class PlayerStats
{
    public boolean boosting;
    public double boostTimer;
    public double shieldTimer;
    public int shieldHits;
    public float speedMultiplier;
    public float damageMultiplier;
    public double cooldownSeconds;
    public int cooldownLevel;
    public int engineLevel;
    public int damageLevel;


    public int bombCount;
    public int shieldLevel;
    public int spareLevel;

    public int weaponLevel;
    public int missileCount;

    public PlayerStats()
    {
        boosting = false;
        shieldHits = 0;
        engineLevel = 0;
        cooldownLevel = 0;
        damageLevel = 0;
        bombCount = 0;
        missileCount = 0;
        weaponLevel = 3;
        // Every stat starts from table index 0.
        damageMultiplier = b0_2.w[0];
        speedMultiplier = b0_2.s[0];
        cooldownSeconds = b0_2.u[0];
        shieldLevel = (0);
        spareLevel = 0;
        shieldTimer = -1;
        boostTimer = -1;
    }


    public final void upgradeWeapon()
    {
        weaponLevel++;
    }




    public final void refreshStats()
    {

        speedMultiplier = b0_2.s[engineLevel];
        damageMultiplier = b0_2.w[damageLevel];
        cooldownSeconds = b0_2.u[cooldownLevel];

    }

    /**
     * No range check is done here, so an out-of-range level throws.
     */
    public final int getDamageTier()
    {
        return b0_2.x[damageLevel];
    }

    public final int getCooldownTier()
    {
        return b0_2.v[cooldownLevel];
    }

    public final int getEngineTier()
    {
        return b0_2.t[engineLevel];
    }

    public final boolean hasShield()
    {
        return shieldLevel >= 1;
    }

}
