/*
 * Collects small shared helpers: binary searches over sorted primitive arrays, capacity rounding,
 * null-safe equality, attribute id tables and a set of static shared instances. An instance also
 * serves as a factory or consumer through its interfaces, creating statistics-backed level data,
 * looking up KeyAgreement objects, and stopping whatever it accepts. Its three output and seek
 * methods throw UnsupportedOperationException. Having no instance fields, every instance behaves
 * the same.
 */
package app.engine;

import core.DefaultFactory;
import core.DefaultHelper;
import core.EngineFactory;
import core.ExecutorHolder;
import core.ExecutorProvider;
import core.InstanceFactory;
import core.LazyTask;
import core.OutputSink;
import core.OutputTrack;
import core.SeekInfo;
import core.Stoppable;
import core.ValueConsumer;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

import app.game.LevelManagerStatistics;
import app.game.LevelStatistics;

import se.braravo.android.engine.levels.LevelData;
import se.braravo.android.engine.levels.LevelDataFactory;
import se.braravo.android.engine.levels.LevelManagerData;
import se.braravo.asteroidshooter.R;

public final class EngineHelper implements ValueConsumer, InstanceFactory, OutputSink, EngineFactory, LevelDataFactory {

    public static final int[] recyclerAttrs =
            new int[]{
                    16842948,
                    16842993,
                    R.attr.fastScrollEnabled,
                    R.attr.fastScrollHorizontalThumbDrawable,
                    R.attr.fastScrollHorizontalTrackDrawable,
                    R.attr.fastScrollVerticalThumbDrawable,
                    R.attr.fastScrollVerticalTrackDrawable,
                    R.attr.layoutManager,
                    R.attr.reverseLayout,
                    R.attr.spanCount,
                    R.attr.stackFromEnd
            };

    /**
     * Searches the first size elements, which must be sorted ascending; returns the match's index,
     * or ~insertionPoint when absent. Example: {2,5,9}, value 6: mid 1 (5<6) sets lo to 2, mid 2
     * (9>6) sets hi to 1, so it returns ~2 = -3. With size 0 it returns -1; with duplicates any
     * matching index may come back.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // Parsed as (lo + hi) >>> 1; the unsigned shift keeps the midpoint correct even if the
            // sum overflows int.
            int mid = lo + hi >>> 1;
            int mid_val = array[mid];
            if (mid_val < value) {
                lo = mid + 1;
            } else if (mid_val > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * Same contract as binarySearchInt, for long arrays.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = lo + hi >>> 1;
            long mid_val = array[mid];
            if (mid_val < value) {
                lo = mid + 1;
            } else if (mid_val > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * Two nulls are equal; a null a with a non-null b is not, and b.equals is never called.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    // Rounds the byte size up to the next allocation size of the form 2^n - 12.
    public static int idealIntCapacity(int size) {
        // Example: size 10 needs 40 bytes; the bounds 4, 20 and 52 are tried, 52 fits, so 52 / 4 =
        // 13 ints. Size 0 yields 1.
        int cacheSize = 16;
        int cache = size * Integer.BYTES;
        for (int i = 4; i < 32; i++) {
            if (cache <= cacheSize - 12) {
                cache = cacheSize - 12;
                break;
            }
            cacheSize = cacheSize << 1;
        }
        return cache / Integer.BYTES;
    }

    // Rounds the byte size up to the next allocation size of the form 2^n - 12.
    public static int idealLongCapacity(int size) {
        int cacheSize = 16;
        // Example: size 3 needs 24 bytes; bounds 4 and 20 fail, 52 fits, and integer division
        // gives 52 / 8 = 6 longs.
        int cache = size * Long.BYTES;
        for (int i = 4; i < 32; i++) {
            if (cache <= cacheSize - 12) {
                cache = cacheSize - 12;
                break;
            }
            cacheSize = cacheSize << 1;
        }
        return cache / Long.BYTES;
    }

    @Override
    public LevelData createLevelData(int levelId) {
        return new LevelStatistics(levelId);
    }

    @Override
    public LevelManagerData createLevelManagerData() {
        return new LevelManagerStatistics();
    }

    @Override
    public Object createHelper() {
        return new DefaultHelper();
    }

    /**
     * A null provider uses the default provider search; NoSuchAlgorithmException from either path
     * reaches the caller.
     */
    @Override
    public Object getKeyAgreement(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    /**
     * None of these three operations is supported: each call throws UnsupportedOperationException.
     */
    @Override
    public OutputTrack createSurface(int word0, int word1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setListener(SeekInfo val) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws ClassCastException for anything that is not a Stoppable.
     */
    @Override
    public void accept(Object s) {
        ((Stoppable) s).stop();
    }

    /**
     * sharedInstance and defaultInstance are separate objects, but with no instance state they
     * behave identically.
     */
    static public final EngineHelper sharedInstance = new EngineHelper();
    static public final ExecutorHolder executorA = new ExecutorHolder(0);
    static public final ExecutorProvider executorB = new ExecutorProvider(1);
    static public final ExecutorProvider executorC = new ExecutorProvider(2);
    static public final LazyTask lazyTask = new LazyTask(2);

    static public final DefaultFactory defaultFactory = new DefaultFactory(1);

    static public final EngineHelper defaultInstance = new EngineHelper();

    public static final int[] themeAttrs =
            new int[]{
                    16843036,
                    16843156,
                    16843157,
                    16843158,
                    16843532,
                    16843533
            };

    public static final int[] styleAttrs =
            new int[]{
                    16842960,
                    16843161
            };

    public static final int[] fontAttrs =
            new int[]{
                    16843161,
                    16843849,
                    16843850,
                    16843851
            };

    /**
     * Zero-length, so sharing them cannot let one user's writes reach another.
     */
    public static final Object[] emptyObjectArray = new Object[0];
    public static final int[] emptyIntArray = new int[0];

    /**
     * Two distinct arrays with identical contents; a write to one does not show in the other.
     */
    public static final double[] weightsA = new double[]{0.4, 0.4, 0.20, 0.3, 0.07, 0.07, 0.05};
    public static final double[] weightsB = new double[]{0.4, 0.4, 0.20, 0.3, 0.07, 0.07, 0.05};
}
