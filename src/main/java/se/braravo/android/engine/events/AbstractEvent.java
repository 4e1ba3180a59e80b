/*
 * Empty abstract base type for events; it declares no members.
 */
package se.braravo.android.engine.events;

abstract public class AbstractEvent
{
}
