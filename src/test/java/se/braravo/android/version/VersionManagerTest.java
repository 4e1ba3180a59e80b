/*
 * Reaches the private static isNewerVersion by reflection and checks one upgrade and one downgrade
 * of a package version against a stored one.
 */
package se.braravo.android.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class VersionManagerTest {

	private static boolean isNewer(String packageVersion, String storedVersion) throws Exception {
		Method method = VersionManager.class.getDeclaredMethod("isNewerVersion", String.class, String.class);
		// setAccessible is needed because the method is not public, and invoke takes a null
		// receiver only because it is static.
		method.setAccessible(true);
		return (Boolean) method.invoke(null, packageVersion, storedVersion);
	}

	@Test
	public void upgradeIsNewer() throws Exception {
		assertTrue(isNewer("2.1.0", "2.0.5"));
	}

	@Test
	public void downgradeIsNotNewer() throws Exception {
		assertFalse(isNewer("2.0.5", "2.1.0"));
	}
}
