package se.braravo.asteroidshooter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.asteroids.screens.AsteroidsController;
import se.braravo.android.engine.OpenGLRenderer;
import se.braravo.android.engine.gui.GUIControl;
import se.braravo.asteroidshooter.game.AsteroidsGame;
import se.braravo.android.engine.OpenGLView;

/**
 * Plays the device's part for AsteroidsActivity under Robolectric: it reports OpenGL ES 2, makes
 * the GL thread's renderer calls and draws the Android views into a PNG.
 */
public final class GameHost {
    public final ActivityController<AsteroidsActivity> controller;
    public final AsteroidsActivity activity;
    private OpenGLRenderer renderer;

    public GameHost() {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf(activityManager).setDeviceConfigurationInfo(info);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AsteroidsActivity.class).setup();
        activity = controller.get();
    }

    /** The surface comes up: created, then sized; the engine starts on the first size. */
    public GameHost surface() {
        renderer = ((OpenGLView) ((ViewGroup) activity.findViewById(R.id.gameView)).getChildAt(0)).getRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);
        return this;
    }

    /** A started game at its main menu, as the start command brings it up. */
    public static GameHost atMenu() {
        GameHost host = new GameHost().surface();
        AsteroidsController game = host.game();
        if (!host.framesUntil(() -> game.menuState != null && game.getTopState() == game.menuState
                && game.menuState.mainMenu.isOpen(), 60)) {
            throw new AssertionError("The main menu did not come up");
        }
        host.frames(30);
        return host;
    }

    public AsteroidsController game() {
        return (AsteroidsController) activity.gameContext.mEngineController;
    }

    /** From the menu: Play, then frames until the game shows its level intro. */
    public AsteroidsGame playToIntro() {
        tap(activity.findViewById(R.id.gameMainMenu_playButton));
        AsteroidsGame state = game().gameState;
        if (!framesUntil(() -> game().getTopState() == state && state.levelIntroPopup.isOpen(), 30)) {
            throw new AssertionError("The level intro did not come up");
        }
        return state;
    }

    /** A finger on a control of the GL overlay: down, held for two frames, up. */
    public void press(GUIControl control) {
        float x = control.getArea().centerX(), y = control.getArea().centerY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A tap on a view whose container takes the touches, as the pause menu's rows do. */
    public void pressInContainer(View view) {
        float x = (view.getLeft() + view.getRight()) / 2f, y = (view.getTop() + view.getBottom()) / 2f;
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        frames(30);
    }

    /** A touch on the GL view at screen position (x, y), as the device delivers it. */
    public void touch(int action, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(R.id.gameView)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A tap on an Android view, then time for its popup's animations to run out. */
    public void tap(View view) {
        view.performClick();
        frames(30);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** One frame: the renderer draws, then the UI thread runs what is due 16 ms later. */
    public void frame() {
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Runs frames until the condition holds, at most the given number of seconds of real time. */
    public boolean framesUntil(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frame();
        }
        return true;
    }

    /**
     * Views that animated out are drawn until a frame with a later drawing time passes; this
     * canvas has none, so they are let go as the device's next frames would.
     */
    private static void clearDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) {
                clearDisappearing(group.getChildAt(i));
            }
        }
    }

    public void screenshot(String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        clearDisappearing(root);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
