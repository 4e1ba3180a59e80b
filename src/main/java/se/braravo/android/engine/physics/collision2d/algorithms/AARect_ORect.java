package se.braravo.android.engine.physics.collision2d.algorithms;

/**
 * 2D collision between a Axis Aligned Rect and an Oriented Rect.
 */
public class AARect_ORect  {
}
