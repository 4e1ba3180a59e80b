// Stand-in for an R8-merged media track output interface.
package core;

public interface OutputTrack {
}
