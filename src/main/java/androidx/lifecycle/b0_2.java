package androidx.lifecycle;

/**
 * Upgrade tables indexed by upgrade level (0 to 250), and the power-up sprite cell by type (0 to 8).
 */
public final class b0_2 {

    /** Damage multiplier by engine level. */
    public static final float[] s = new float[251];
    /** Shown tier by engine level. */
    public static final int[] t = new int[251];
    /** Seconds between shots by cooldown level. */
    public static final double[] u = new double[251];
    /** Shown tier by cooldown level. */
    public static final int[] v = new int[251];
    /** Bullet speed by damage level. */
    public static final float[] w = new float[251];
    /** Shown tier by damage level. */
    public static final int[] x = new int[251];
    /** Bullet trail power factor by level. */
    public static final float[] y = new float[251];
    /** Power-up sprite column and row by power-up type. */
    public static final int[] z = {0, 1, 2, 3, 4, 5, 6, 7, 0};
    public static final int[] A = {0, 0, 0, 0, 0, 0, 0, 0, 1};

    static {
        for (int i = 0; i < 251; i++) {
            s[i] = 1f + 0.1f * i;
            w[i] = 900f + 4f * i;
            u[i] = 0.1 + 0.3 * Math.pow(0.985, i);
            t[i] = v[i] = x[i] = 1 + i / 10;
            y[i] = 1f + 0.004f * i;
        }
    }
}
