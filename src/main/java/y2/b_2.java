/*
 * Abstract subclass that fixes its generic base's type argument to a_2.
 */
package y2;

public abstract class b_2 extends o2.c_2<a_2> {
}
