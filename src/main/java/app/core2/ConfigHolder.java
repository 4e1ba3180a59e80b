/*
 * Gives access to a Config object through a single getter.
 */
package app.core2;

public interface ConfigHolder
{
    Config getConfig();
}
