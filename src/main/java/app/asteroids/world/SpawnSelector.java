package app.asteroids.world;

import app.entities.PlayerStats;

import se.braravo.android.core.math.RandomGenerator;

/**
 * Weighted random spawn type selector for level generation.
 *
 * All arrays are indexed by spawn type (0..8).
 *
 * Call pickPowerUpType(stats) each time a power-up drops. Returns the type index.
 */
public final class SpawnSelector
{
    // [spawnType] weights below difficulty 70
    public double[] early = {
        0.16,   // 0
        0.16,   // 1
        0.20,   // 2
        0.16,   // 3
        0.01,   // 4
        0.20,   // 5
        0.05,   // 6
        0.005,   // 7
        0.005,    // 8
    };

    // [spawnType] weights from difficulty 70 on
    public double[] late = {
        0.15,   // 0
        0.15,   // 1
        0.30,   // 2
        0.15,   // 3
        0.09,   // 4
        0.27,   // 5
        0.07,   // 6
        0.005,   // 7
        0.005,   // 8
    };

    // [spawnType]
    public double[] recovery = {
        0.20,   // 0
        0.20,   // 1
        0.20,   // 2
        0.20,   // 3
        0.20,   // 4
        0.20,   // 5
        0.20,   // 6
        0.30,   // 7
        0.30,   // 8
    };

    /**
     * Persists between calls: each type's factor drops when picked and recovers on the other
     * calls, within 0.01..1.0.
     */
    public double[] availability = {
        1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0,
    };

    /**
     * All tables must have at least as many entries as activeWeights, since every loop indexes
     * them by that length.
     */
    public int[] minDifficulty = {
        0, 0, 3, 0, 13, 6, 10, 60, 120
    };

    public double[] activeWeights;

    /**
     * Picks a spawn type index using weighted random sampling over the types
     * unlocked at the current difficulty. Returns -1 if nothing was picked or
     * the picked type is gated by the player's stats.
     */
    public final int pickPowerUpType(LevelStats stats)
    {
        int d = stats.levelIndex;
        // Weight table switches at difficulty 70: early below it, late from 70 on.
        if(d < 70)
            this.activeWeights = this.early;
        else
            this.activeWeights = this.late;

        // Sum total available weight
        double total = 0;
        for(int i = 0; i < this.activeWeights.length; i++)
        {
            // Locked types add nothing. At difficulty 5 only types 0-3 count; with full
            // availability early gives 0.16+0.16+0.20+0.16 = 0.68.
            if(d >= this.minDifficulty[i])
                total += this.activeWeights[i] * this.availability[i];
        }

        // Pick a winner
        double pick  = RandomGenerator.getInstance().nextDouble() * total;
        int    winner = -1;

        for(int i = 0; i < this.activeWeights.length; i++)
        {
            if(d < this.minDifficulty[i])
                continue;
            pick -= this.activeWeights[i] * this.availability[i];
            if(pick <= 0)
            {
                winner = i;
                break;
            }
        }

        // An out-of-range index means no pick
        if(winner < 0 || winner >= this.activeWeights.length)
            winner = -1;

        // Gate check: drop the pick if the type is not wanted given current stats
        if(winner == 0)
        {
            // A gated type's availability is set to 0, but winner becomes -1, so the loop below
            // raises it at once to 0.75 of its recovery, e.g. 0.15 for type 0.
            if(stats.playerStats.powerLevel >= 250)
            {
                this.availability[0] = 0.0;
                winner = -1;
            }
        }
        else if(winner == 1)
        {
            if(stats.playerStats.cooldownLevel >= 250)
            {
                this.availability[1] = 0.0;
                winner = -1;
            }
        }
        else if(winner == 2)
        {
            // never gated
        }
        else if(winner == 3)
        {
            if(stats.playerStats.bulletSpeedLevel >= 250)
            {
                this.availability[3] = 0.0;
                winner = -1;
            }
        }
        else if(winner == 4)
        {
            // Types 4, 7 and 8 are each kept only at one weaponLevel: 0, 1 and 2 respectively.
            if(stats.playerStats.weaponLevel != 0)
            {
                this.availability[4] = 0.0;
                winner = -1;
            }
        }
        else if(winner == 5)
        {
            // never gated
        }
        else if(winner == 6)
        {
            // Unlike the other gates, this leaves availability untouched.
            if(stats.playerStats.lives >= 30)
                winner = -1;
        }
        else if(winner == 7)
        {
            if(stats.playerStats.weaponLevel != 1)
            {
                this.availability[7] = 0.0;
                winner = -1;
            }
        }
        else if(winner == 8)
        {
            if(stats.playerStats.weaponLevel != 2)
            {
                this.availability[8] = 0.0;
                winner = -1;
            }
        }

        // Lower the winner's availability, let the others recover
        for(int i = 0; i < this.availability.length; i++)
        {
            if(i == winner)
            {
                // The winner loses its recovery value, 0.20 or 0.30 for types 7 and 8. Type 2 at
                // 1.0 drops to 0.8, then regains 0.15 on each call it loses, back to 1.0 after
                // two.
                this.availability[i] -= this.recovery[i];

                // Minimum floor
                if(this.availability[i] < 0.01)
                    this.availability[i] = 0.01;
            }
            else if(this.availability[i] < 1.0)
            {
                this.availability[i] += this.recovery[i] * 0.75;
                if(this.availability[i] > 1.0)
                    this.availability[i] = 1.0;
            }
        }

        return winner;
    }

    /**
     * Applies a collected power-up of the given type to the player's stats.
     */
    public final void applyPowerUp(int type, LevelStats stats)
    {
        PlayerStats player = stats.playerStats;
        if(type == 0)
            player.powerLevel++;
        else if(type == 1)
            player.cooldownLevel++;
        else if(type == 2)
            player.bombCount++;
        else if(type == 3)
            player.bulletSpeedLevel++;
        else if(type == 4)
            player.weaponLevel = 1;
        else if(type == 5)
            player.shieldCount++;
        else if(type == 6)
            player.addLife();
        else if(type == 7)
            player.weaponLevel = 2;
        else if(type == 8)
            player.weaponLevel = 3;
        player.refreshStats();
    }
}
