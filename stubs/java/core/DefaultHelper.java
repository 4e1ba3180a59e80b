// Stand-in for an R8-merged SDK helper class.
package core;

public class DefaultHelper {
}
