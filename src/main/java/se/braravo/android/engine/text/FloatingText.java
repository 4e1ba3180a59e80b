/*
 * Holds one pooled timed text label: a reusable BufferedString, position and velocity, lifetime
 * counters, color, size and an optional growing scale. Instances are recycled: reset re-arms one,
 * and the setters return this so they chain after it.
 */
package se.braravo.android.engine.text;

import se.braravo.android.core.math.Vector2f;

public class FloatingText {
    public BufferedString mText;
    public Vector2f mPosition;
    public Vector2f mVelocity;
    public double mMaxLifeTime;
    public double mElapsedTime;
    public float mTextSize;
    public float[] mColor;
    public boolean mVisible;
    public double mActivationDelay;
    public float mScale;
    public float mScaleSizeSpeed;
    public boolean mScaleSize;

    public FloatingText() {
        mText = new BufferedString();
        mPosition = new Vector2f();
        mVelocity = new Vector2f();
        mMaxLifeTime = 5.0;
        mElapsedTime = 0.0;
        mTextSize = 64.0f;
        mColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
        mVisible = true;
        mActivationDelay = -1.0;
        mScale = 1.0f;
        mScaleSizeSpeed = 1.0f;
        mScaleSize = false;
    }

    /**
     * Clears the text, cancels any delay and scale growth, but keeps the previous color and text
     * size.
     */
    public FloatingText reset(double life_time, float posX, float posY, float velX, float velY) {
        mVisible = true;
        mActivationDelay = -1.0;
        mMaxLifeTime = life_time;
        mElapsedTime = 0.0;
        mPosition.x = posX;
        mPosition.y = posY;
        mVelocity.x = velX;
        mVelocity.y = velY;
        mScaleSize = false;
        mScale = 1.0f;
        mScaleSizeSpeed = 1.0f;

        mText.reset();

        return this;
    }

    /**
     * A delay of zero or more hides the text; the manager counts it down and shows the text once
     * it drops below zero. A negative delay means active at once.
     */
    public FloatingText setActivationDelay(double activationDelay) {
        mActivationDelay = activationDelay;
        if (activationDelay >= 0.0) {
            mVisible = false;
        }
        return this;
    }

    /**
     * Color is stored alpha first. A three-element array is read as RGB with alpha 1, and any
     * other length leaves the color unchanged.
     */
    public FloatingText setColor(float[] color) {
        if (color.length == 3) {
            mColor[0] = 1.0f;
            mColor[1] = color[0];
            mColor[2] = color[1];
            mColor[3] = color[2];
        } else if (color.length == 4) {
            mColor[0] = color[0];
            mColor[1] = color[1];
            mColor[2] = color[2];
            mColor[3] = color[3];
        }
        return this;
    }

    public FloatingText setScaleSize(float scaleSizeSpeed) {
        mScaleSizeSpeed = scaleSizeSpeed;
        mScaleSize = true;
        return this;
    }

    public FloatingText setSize(float size) {
        mTextSize = size;
        return this;
    }
}
