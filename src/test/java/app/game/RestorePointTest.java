/*
 * Checks that a restore point survives conversion to bytes and back, and a save to file and load.
 * It also checks how load handles a used file, a file with no version field and a legacy version-1
 * file, each written by hand in the save-file format.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.asteroids.world.LevelStats;
import app.entities.PlayerStats;
import se.braravo.android.utils.ByteArrayDistorter;

/** A restore point comes back unchanged through its bytes and its file; used, unversioned and legacy files load as the rules say. */
@RunWith(RobolectricTestRunner.class)
public class RestorePointTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Compares each public instance field by equals, naming the field in any failure message.
     */
    private static void assertSameValues(RestorePoint expected, RestorePoint actual) throws Exception {
        for (Field f : RestorePoint.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertEquals(f.getName(), f.get(expected), f.get(actual));
            }
        }
    }

    private void write(String json) throws Exception {
        try (FileOutputStream out = activity.openFileOutput("RESTORE_POINT", 0)) {
            // A null json writes the single byte 1. Any other text is written distorted with
            // ByteArrayDistorter.
            out.write(json == null ? new byte[] { 1 } : ByteArrayDistorter.distort(json.getBytes("UTF-8")));
        }
    }

    @Test
    public void roundTripThroughBytesAndTheSavedFile() throws Exception {
        LevelStats stats = new LevelStats(new LevelConfig(), 0);
        int n = 1;
        // Gives every public int field of LevelStats, then of PlayerStats, a distinct value 1, 2,
        // 3 and so on. A field copied into the wrong place then fails the compare.
        for (Field f : LevelStats.class.getFields()) {
            if (f.getType() == int.class) f.setInt(stats, n++);
        }
        for (Field f : PlayerStats.class.getFields()) {
            if (f.getType() == int.class) f.setInt(stats.playerStats, n++);
        }
        stats.score = 123456;
        stats.presentTime = 61.5;
        stats.totalTime = 300.25;
        stats.levelCompletion = 0.25f;
        stats.playerStats.shieldTimer = 9.5;
        RestorePoint point = new RestorePoint(2, stats);
        assertEquals(stats.playerStats.shieldStrength, point.shieldStrength);
        assertSameValues(point, new RestorePoint(point.toBytes()));

        RestorePoint.current = point;
        RestorePoint.save(activity);
        // save is expected to clear current.
        assertNull(RestorePoint.current);
        // Loading with true is expected to set current again to the loaded point.
        assertSameValues(point, RestorePoint.load(activity, true));
        assertSameValues(point, RestorePoint.current);
    }

    @Test
    public void usedUnversionedAndLegacyFiles() throws Exception {
        write(null);
        assertNull(RestorePoint.load(activity, true));
        write("{\"mLevelIndex\":2}");
        // With no mRestorePointVersion field, load is expected to return null.
        assertNull(RestorePoint.load(activity, false));
        write("{\"mRestorePointVersion\":1,\"mLevelIndex\":2,\"mHasDualBarrels\":true}");
        RestorePoint legacy = RestorePoint.load(activity, false);
        assertEquals(2, legacy.levelIndex);
        // A version-1 file with mHasDualBarrels true is expected to come back as weapon level 1.
        assertEquals(1, legacy.weaponLevel);
    }
}
