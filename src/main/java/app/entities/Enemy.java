package app.entities;

import se.braravo.android.engine.scene.LightParams;
import se.braravo.android.engine.scene.SceneNode;

/**
 * Base of the enemy entities. score is the starting health, which the kill points and the coin
 * value are computed from; dropCount is the number of extra power-up rolls on destruction.
 */
public abstract class Enemy extends SceneNode {

    public float score = 1f;
    public float scoreMultiplier = 1f;
    public int dropCount = 0;

    public Enemy() {
        super(true);
    }

    public final void initStats(float health, float multiplier, int drops) {
        score = health;
        scoreMultiplier = multiplier;
        dropCount = drops;
    }

    /**
     * Takes health as the score and sets the directional light colour to color scaled by
     * intensity. The node must have LightParams.
     */
    public final void setupLight(float health, float intensity, float[] color) {
        score = health;
        LightParams light = mNodeRenderParams.mLightParams;
        light.mDirectionalLightColor[0] = color[0] * intensity;
        light.mDirectionalLightColor[1] = color[1] * intensity;
        light.mDirectionalLightColor[2] = color[2] * intensity;
    }
}
