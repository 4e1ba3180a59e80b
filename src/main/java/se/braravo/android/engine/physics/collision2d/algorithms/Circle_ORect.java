/*
 * Declares an empty class with no members or supertype.
 */
package se.braravo.android.engine.physics.collision2d.algorithms;

public class Circle_ORect
{
}
