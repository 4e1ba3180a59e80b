/*
 * Declares an empty abstract base that extends p0_2 and implements x_2.
 */
package app.crash;

import r5.p0_2;
import r5.x_2;

public abstract class AbstractDispatcher extends p0_2 implements x_2
{
}
