// Stand-in for an R8-merged media seek map interface.
package core;

public interface SeekInfo {
}
