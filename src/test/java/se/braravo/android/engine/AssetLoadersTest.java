/*
 * Loads the shipped asset files through each engine loader into one EngineContext and checks
 * counts and cross references. Textures and shaders go in first, because each geometry entry is
 * checked against shader code and holds a texture. Projectile types and effects are later checked
 * to point at the very Geometry2 objects the geometry manager holds. ShadowXml replaces
 * android.util.Xml parsing so the loaders run on the JVM, and setUp gives each test its own
 * activity and engine.
 */
package se.braravo.android.engine;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.braravo.android.engine.animation.AnimatedEffectType;
import se.braravo.android.engine.animation.AnimatedEffectTypeLoader;
import se.braravo.android.engine.animation.AnimationSequenceLoader;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.geometry.GeometryLoader;
import se.braravo.android.engine.gui.GUIPanel;
import se.braravo.android.engine.gui.spec.GUISpecification;
import se.braravo.android.engine.gui.spec.GUISpecificationLoader;
import se.braravo.android.engine.levels.LevelDefinition;
import se.braravo.android.engine.levels.LevelDefinitionLoader;
import se.braravo.android.engine.projectiles.ProjectileTypeLoader;
import se.braravo.android.engine.shaders.ShaderLoader;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureTypeLoader;
import se.braravo.android.test.ShadowXml;
import se.braravo.android.version.changelog.ChangeLog;
import se.braravo.android.version.changelog.ChangeLogLoader;

/** Each engine asset loader reads the shipped asset, in the order LoadingState joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class AssetLoadersTest {
    private Activity activity;
    private AssetManager assets;
    private EngineContext context;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assets = activity.getAssets();
        // Only the engine context of this EngineGL is kept; every manager the loaders fill hangs
        // off it.
        context = new EngineGL(activity, null, 1, false, 1920, 1080).getEngineContext();
    }

    private void loadGraphics() throws IOException {
        List<Texture> textures = TextureTypeLoader.loadFromXMLStream(assets.open("textures.xml"));
        assertEquals(27, textures.size());
        // Textures are registered by name. The loop below needs each name to give back the
        // identical object, so a duplicate name in textures.xml would make one assertSame fail.
        textures.forEach(context.mTextureManager::addTexture);
        for (Texture texture : textures) {
            assertSame(texture.mName, texture, context.mTextureManager.getTexture(texture.mName));
        }
        // Every file under assets/shaders is registered under its bare file name, such as
        // sprite.vert, which is the form geometry entries refer to.
        for (String file : assets.list("shaders")) {
            context.mShaderManager.addShader(file, ShaderLoader.loadShader(assets.open("shaders/" + file)));
        }
        assertTrue(context.mShaderManager.getShaderCode("sprite.vert").contains("gl_Position"));
        // Geometry has to load after shaders and textures: the loop expects both shader names of
        // each entry to resolve and exactly one texture per entry.
        List<? extends Geometry2> geometry = GeometryLoader.loadFromXMLStream(assets.open("geometry.xml"), context);
        assertEquals(15, geometry.size());
        for (Geometry2 g : geometry) {
            assertNotNull(g.mName, context.mShaderManager.getShaderCode(g.mVertexShaderName));
            assertNotNull(g.mName, context.mShaderManager.getShaderCode(g.mFragmentShaderName));
            assertEquals(g.mName, 1, g.mTextures.length);
            context.mGeometryManager.addGeometry(g);
        }
    }

    @Test
    public void graphicsAssetsLoadInDependencyOrder() throws IOException {
        loadGraphics();
        // The asteroid texture is expected to be split 4 wide; the explosion effect checked later
        // is expected to carry the same 4.
        assertEquals(4, context.mTextureManager.getTexture("asteroid").mNumSubTexturesX);
        Geometry2 bullet = context.mGeometryManager.getGeometry("bullet");
        // A program id above zero shows a GL program was made for the bullet geometry.
        assertTrue(bullet.mGLProgram > 0);
        assertSame(context.mTextureManager.getTexture("bullet"), bullet.mTextures[0]);
    }

    @Test
    public void gameplayDataResolvesAgainstLoadedGraphics() throws IOException {
        loadGraphics();
        // Projectile types are loaded against the context, so loadGraphics must run first;
        // assertSame demands the shared geometry instance, not an equal copy.
        ProjectileTypeLoader.loadFromXMLStream(assets.open("projectiles.xml"), context).forEach(context.mProjectileTypeManager::add);
        assertSame(context.mGeometryManager.getGeometry("bullet"), context.mProjectileTypeManager.getType("bullet").mGeometry);

        AnimationSequenceLoader.loadFromXMLStream(assets.open("animations.xml")).forEach(context.mAnimationSequenceManager::addAnimation);
        // The playerShip sequence is expected to step through frames 0 to 3 in order.
        assertArrayEquals(new int[] {0, 1, 2, 3}, context.mAnimationSequenceManager.getAnimation("playerShip").mIndices);

        List<AnimatedEffectType> effects = AnimatedEffectTypeLoader.loadFromXMLStream(assets.open("explosions.xml"), context);
        assertEquals("explosion", effects.get(0).mName);
        assertSame(context.mGeometryManager.getGeometry("asteroid"), effects.get(0).mGeometry);
        assertEquals(4, effects.get(0).mNumSubTexturesX);

        // The parameter file is applied straight into the context. The asserts sample entries of
        // the two collision matrices; index 3 lies within the 4 collision layers checked just
        // below.
        EngineStateParameterLoader.loadFromXMLAndSetup(assets.open("states/gamestate_parameters.xml"), context);
        assertEquals(4, context.mPhysicsParameters.mNumCollisionLayers);
        assertTrue(context.mPhysicsParameters.mCollisionSensingOnlyMatrix[0][3]);
        assertTrue(context.mPhysicsParameters.mProjectileCollisionMatrix[1][0]);
        assertEquals(11, context.getNumRenderLayers());
        assertTrue(context.mGLParameters.mGUIInputEnabled);
        assertTrue(context.mGLParameters.mGUIInputRelayEnabled);
    }

    @Test
    public void guiSpecsBuildTheNamedControls() throws IOException {
        loadGraphics();
        // Each row is a GUI spec path followed by the control names it must build; the inner loop
        // starts at 1 to skip the path.
        for (String[] panel : new String[][] {
                {"gui/scorepanel.xml", "scoringLabel1", "coins", "hamburgerButton", "upgradeButton", "completion", "levelbarClickZone", "paused"},
                {"gui/joypadpanel.xml", "throttleButton", "weaponButton", "shieldButton", "weaponText", "joypadImage", "joypadPress"}}) {
            GUISpecification spec = GUISpecificationLoader.loadFromXMLStream(assets.open(panel[0]));
            // Each spec is built into a fresh GUIPanel at the 1920 by 1080 size, and only then are
            // its controls looked up by name.
            spec.buildPanelAndInsert(context.mTextureManager, new GUIPanel(null), 1920, 1080);
            for (int i = 1; i < panel.length; i++) {
                assertNotNull(panel[i], spec.findControlByName(panel[i]));
            }
        }
    }

    @Test
    public void levelsChainAndChangeLogReads() throws IOException {
        List<LevelDefinition> levels = LevelDefinitionLoader.loadFromXMLStream(assets.open("levels.xml"), null, null);
        assertTrue(levels.size() >= 3);
        // Every level file must exist, and from the second level on each level's id must be the
        // single id its predecessor unlocks. With three levels, level 0 must unlock exactly level
        // 1's id and level 1 exactly level 2's, so the list forms one chain in file order.
        for (int i = 0; i < levels.size(); i++) {
            // AssetManager.open throws IOException for a missing file, so opening and closing is
            // enough to prove the level file ships.
            assets.open(levels.get(i).getLevelFile()).close();
            if (i > 0) assertArrayEquals(new int[] {levels.get(i).getLevelId()}, levels.get(i - 1).mUnlocksLevelId);
        }

        // The first changelog entry is expected to be version 1.0.0 with at least one change
        // listed.
        ChangeLog changeLog = ChangeLogLoader.loadChangeLogXMLStream(activity, assets.open("changelog.xml"));
        assertEquals("1.0.0", changeLog.items.get(0).versionName);
        assertFalse(changeLog.items.get(0).changes.isEmpty());
    }
}
