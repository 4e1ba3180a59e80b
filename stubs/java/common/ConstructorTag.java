// Stand-in for an R8 synthetic constructor marker (renamed common.ConstructorTag).
package common;

public final class ConstructorTag {
}
