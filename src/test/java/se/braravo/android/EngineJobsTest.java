/*
 * Runs engine services against a Robolectric activity: the version check with its change log,
 * level progress saved and read back from the levels asset, circle collision in the physics
 * engine, node re-adding after the node manager clears, and pointer state after a cancelled touch.
 * Version callbacks are recorded as strings so their order can be asserted. Circles are built by
 * one helper that fills a bare scene node with a body and a collider.
 */
package se.braravo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.game.LevelManagerStatistics;
import app.game.LevelStatistics;
import se.braravo.android.engine.EngineGL;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.input.InputPointerSet;
import se.braravo.android.engine.levels.LevelData;
import se.braravo.android.engine.levels.LevelDataFactory;
import se.braravo.android.engine.levels.LevelManager;
import se.braravo.android.engine.levels.LevelManagerData;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.events.Message;
import se.braravo.android.test.ShadowXml;
import se.braravo.android.version.VersionInterface;
import se.braravo.android.version.VersionManager;

/** The engine's own jobs, one test each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class EngineJobsTest {
    private Activity activity;
    /**
     * Each version callback is added here in call order, as "ok" or as "from->to".
     */
    private final List<String> calls = new ArrayList<>();
    private final VersionInterface versionCallback = new VersionInterface() {
        @Override public void versionOK() { calls.add("ok"); }
        @Override public void applyUpdates(int from, int to) { calls.add(from + "->" + to); }
    };
    /**
     * Level data comes from the game's statistics classes, so completion can be saved and read.
     */
    private final LevelDataFactory dataFactory = new LevelDataFactory() {
        @Override public LevelData createLevelData(int levelId) { return new LevelStatistics(levelId); }
        @Override public LevelManagerData createLevelManagerData() { return new LevelManagerStatistics(); }
    };

    @Before
    public void setUp() {
        // setup drives the activity through its lifecycle to resumed and visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void versionCheckCallsVersionOkAndShowsChangeLogAfterUpdate() {
        // With fresh preferences, only versionOK is expected, with no update step.
        VersionManager.checkVersion(activity, versionCallback, false);
        assertEquals(List.of("ok"), calls);

        calls.clear();
        // A stored version code of 0 makes the next check an update. One step, 0->1, is expected,
        // and versionOK must wait until the change log closes.
        activity.getSharedPreferences("VERSION_INFORMATION", Context.MODE_PRIVATE).edit()
                .putInt("VersionCode", 0).putString("VersionName", "0.9.0").commit();
        VersionManager.checkVersion(activity, versionCallback, false);
        assertEquals(List.of("0->1"), calls);
        Dialog changeLog = ShadowDialog.getLatestDialog();
        assertTrue(changeLog.isShowing());
        // Pressing OK on the change log is what adds "ok" after the update step.
        changeLog.findViewById(se.braravo.android.version.R.id.changeLog_OkButton).performClick();
        assertEquals(List.of("0->1", "ok"), calls);
    }

    @Test
    public void levelProgressSavedReadsBackFromLevelsAsset() {
        LevelManager manager = LevelManager.load(activity, "levels.xml", "EngineJobsTest", dataFactory, null, null, true);
        assertTrue(manager.getNumLevels() >= 3);
        // The second level starts locked.
        assertFalse(manager.isLevelUnlocked(manager.getLevelDefinitionByIndex(1).getLevelId()));
        manager.addCompletionAndUnlock(1);
        // A second manager is loaded after the save. This shows that the unlock and the completion
        // of 1 come from stored data.
        manager.saveLevelData(activity);

        LevelManager reloaded = LevelManager.load(activity, "levels.xml", "EngineJobsTest", dataFactory, null, null, true);
        assertTrue(reloaded.isLevelUnlocked(reloaded.getLevelDefinitionByIndex(1).getLevelId()));
        assertEquals(1, reloaded.getLevelDefinitionByIndex(1).getLevelData().getCompletion());
    }

    @Test
    public void overlappingCirclesCollideAndSeparate() {
        EngineGL engine = new EngineGL(activity, null, 1, false, 1920, 1080);
        EngineContext context = engine.getEngineContext();
        // With gravity off and layer 0 set to collide with itself, only the collision changes the
        // velocities.
        context.mPhysicsParameters.mGravityEnabled = false;
        context.mPhysicsParameters.mCollisionLayerMatrix[0][0] = true;
        // The centres start 15 apart and move toward each other at 5 each. After ten 0.02 s steps,
        // a must have moved left and the centres must be at least 20 apart.
        RigidBody a = addCircle(context, 0, 5);
        RigidBody b = addCircle(context, 15, -5);

        for (int i = 0; i < 10; i++) {
            context.mPhysicsEngine.update(0.02);
        }
        assertTrue(a.mSceneNode.mPosition.data[0] < 0);
        assertTrue(b.mSceneNode.mPosition.data[0] - a.mSceneNode.mPosition.data[0] >= 20);
    }

    @Test
    public void nodeInTheSceneWhenTheStateClearsIsShownWhenAddedAgain() {
        EngineContext context = new EngineGL(activity, null, 1, false, 1920, 1080).getEngineContext();
        SceneNode node = addCircle(context, 0, 0).mSceneNode;
        // Clearing and re-adding the same node twice must leave exactly one node in the scene.
        context.mNodeManager.clear();
        context.mNodeManager.addNode(node);
        context.mNodeManager.clear();
        context.mNodeManager.addNode(node);
        assertEquals(1, context.mScene.getNumNodes());
    }

    @Test
    public void cancelledTwoFingerTouchLeavesNoPointerDown() {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 * i;
        }
        InputPointerSet pointers = new InputPointerSet();
        // An ACTION_CANCEL that carries two pointers, followed by flip, must leave no pointer
        // down.
        pointers.handleEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0), 1);
        pointers.flip();
        assertEquals(0, pointers.getNumPointers());
    }

    private static RigidBody addCircle(EngineContext context, float x, float velocityX) {
        // The overrides are empty, so only the position, body and collider shape the test.
        SceneNode node = new SceneNode(true) {
            @Override public void initializeBeforeAddingToScene() {}
            @Override public String getTypeName() { return "circle"; }
            @Override public void handleMessage(Message message) {}
            @Override public void onUpdate(double deltaTime) {}
        };
        node.mPosition.set(x, 0, 0);
        RigidBody body = new RigidBody(node);
        body.setVelocity(velocityX, 0);
        node.setRigidBody(body);
        node.setPhysicsEnabled(true);
        node.addCollider(new Circle(node, 0, 10));
        // The node is handed to the physics engine only, not to the node manager.
        context.mPhysicsEngine.addNode(node);
        return body;
    }
}
