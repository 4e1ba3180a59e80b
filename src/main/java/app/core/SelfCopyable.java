/*
 * Contract for objects that can produce a copy of themselves through copy().
 */
package app.core;

public interface SelfCopyable
{
    SelfCopyable copy();
}
