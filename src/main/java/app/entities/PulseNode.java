/*
 * Scene node on render layer 9 whose color filter alpha pulses up and down between about 0.1 and
 * 0.9 on each update.
 */
package app.entities;

import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;

public final class PulseNode extends SceneNode {

    public float alpha = 0.5f;
    public float alphaStep = 0.005f;

    // ================================
    // Constructor
    // ================================
    public PulseNode() {
        super(true);
        setRenderLayer((short) 9);
    }

    // ================================
    // OnUpdate
    // ================================
    @Override
    public void onUpdate(double dt) {

        // The step is fixed per update and not scaled by dt, so the pulse speed follows the frame
        // rate. Starting from 0.5, alpha passes 0.9 after about 81 updates.
        alpha += alphaStep;

        // Alpha channel of the color filter
        mNodeRenderParams.uColorFilter[3] = alpha;

        // Alpha is written before the bounds check, so it can overshoot slightly, for example to
        // about 0.905, before the step reverses.
        if (alpha < 0.1f) {
            alphaStep = 0.005f;
            return;
        }

        if (alpha > 0.9f) {
            alphaStep = -0.005f;
            return;
        }
    }

    // ================================
    // GetTypeName
    // ================================
    @Override
    public String getTypeName() {
        return null;
    }

    // ================================
    // HandleMessage
    // ================================
    @Override
    public void handleMessage(Message msg) {

    }

    // ================================
    // InitializeBeforeAddingToScene
    // ================================
    @Override
    public void initializeBeforeAddingToScene() {

    }
}
