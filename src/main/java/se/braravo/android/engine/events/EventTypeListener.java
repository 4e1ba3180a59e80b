/*
 * Empty class; it declares no fields or methods.
 */
package se.braravo.android.engine.events;

public class EventTypeListener
{
}
