/*
 * Feeds the level loader a two-level XML in which level 0 unlocks level 1 and level 1 unlocks
 * nothing. Only one definition is expected back, which the test name reads as a rejected level
 * adding no entry.
 */
package se.braravo.android.engine.levels;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.braravo.android.test.ShadowXml;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class LevelDefinitionLoaderTest {

	@Test
	public void rejectedLevelAddsNothing() {
		String xml = "<levels><level levelId=\"0\" levelFile=\"a.xml\" unlocksLevelId=\"1\"/>"
				+ "<level levelId=\"1\" levelFile=\"b.xml\"/></levels>";
		// The XML is plain ASCII, so the platform default charset of getBytes gives the same bytes
		// everywhere.
		ArrayList<LevelDefinition> levels = LevelDefinitionLoader.loadFromXMLStream(new ByteArrayInputStream(xml.getBytes()), null, null);
		assertEquals(1, levels.size());
	}
}
