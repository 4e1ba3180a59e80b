/*
 * Parses an XML level list with SAX into an ordered list of level definitions. A "levels" element
 * creates the list. Each "level" element inside it is built from its attributes in startElement
 * and appended in endElement, so definitions keep document order. Goals and settings are built by
 * the injected factories from the same attributes and validated before the definition is created.
 */
package se.braravo.android.engine.levels;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class LevelDefinitionLoader extends DefaultHandler {

    private ArrayList<LevelDefinition> mLevelSet;
    /**
     * The level being built between a level start tag and its end tag; null when that level was
     * rejected.
     */
    private LevelDefinition mCurrentLevel;
    private LevelGoalsFactory mLevelGoalsFactory;
    private LevelSettingsFactory mLevelSettingsFactory;
    /**
     * Set by loadFromXMLStream when parsing throws.
     */
    private boolean mFailed = false;

    public LevelDefinitionLoader(LevelGoalsFactory goalsFactory,
                                 LevelSettingsFactory settingsFactory) {
        mLevelGoalsFactory = goalsFactory;
        mLevelSettingsFactory = settingsFactory;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Level tags seen before any levels tag are ignored.
        if (mLevelSet != null) {
            if (localName.equals("level")) {
                if (mCurrentLevel != null) {
                    mLevelSet.add(mCurrentLevel);
                }
            }
        }
    }

    public boolean failed() {
        return mFailed;
    }

    public ArrayList<LevelDefinition> getLevelSet() {
        return mLevelSet;
    }

    /**
     * Returns null for a null stream. A parse exception marks the load as failed, so a broken
     * document yields null, as does one with no levels element.
     */
    public static ArrayList<LevelDefinition> loadFromXMLStream(InputStream stream,
                                                               LevelGoalsFactory goalsFactory,
                                                               LevelSettingsFactory settingsFactory) {
        if(stream != null) {
            LevelDefinitionLoader loader = new LevelDefinitionLoader(goalsFactory, settingsFactory);
            try {
                // Xml.parse drives startElement and endElement on this loader for each element in
                // the stream.
                Xml.parse(stream, Xml.Encoding.UTF_8, loader);
            } catch (Exception e) {
                loader.mFailed = true;
            }

            if (!loader.failed()) {
                return loader.getLevelSet();
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        if (localName.equals("level")) {
            if(mLevelSet != null) {
                // Cleared first so that a rejected level does not cause the previous definition to
                // be appended again at this level's end tag.
                mCurrentLevel = null;
                try {
                    AttributeMap attributes = XMLTools.createAttributeMap(atts);
                    int levelId = attributes.getInteger("levelId");
                    // The default display name is the one-based id, so levelId 0 gives "1";
                    // shortLevelName then defaults to that name.
                    String levelId1 = "" + (levelId + 1);
                    int stageId = attributes.getInteger("stageId", 0);
                    String levelName = attributes.getString("levelName", levelId1);
                    String shortLevelName = attributes.getString("shortLevelName", levelName);
                    // levelFile has no default, so a level without one is rejected by the check
                    // below.
                    String levelFile = attributes.getString("levelFile");
                    int[] unlocksLevelId = attributes.getIntegerArray("unlocksLevelId");
                    boolean alwaysUnlocked = attributes.getBoolean("alwaysUnlocked", false);
                    LevelGoals goals = null;
                    if (mLevelGoalsFactory != null) {
                        goals = mLevelGoalsFactory.readGoals(attributes);
                        if (goals != null) {
                            // Any exception from attribute reading, the factories or validation is
                            // caught below; it drops just this level and lets parsing continue.
                            goals.validate();
                        }
                    }
                    LevelSettings settings = null;
                    if (mLevelSettingsFactory != null) {
                        settings = mLevelSettingsFactory.readSettings(attributes);
                        if (settings != null) {
                            settings.validate();
                        }
                    }
                    // A negative id or a missing levelFile adds nothing.
                    if (levelId >= 0 && levelFile != null) {
                        mCurrentLevel = new LevelDefinition(levelId, stageId, levelName,
                                shortLevelName, levelFile, unlocksLevelId, goals, settings);
                        if(alwaysUnlocked) {
                            mCurrentLevel.setAlwaysUnlocked();
                        }
                    }

                } catch (Exception e) {
                    // Do nothing.
                }
            }
        }
        else if (localName.equals("levels")) {
            // A second levels tag starts a new list, dropping the levels collected so far.
            mLevelSet = new ArrayList<LevelDefinition>();
        }
    }
}
