// Stand-in for an R8-merged media extractor output interface.
package core;

public interface OutputSink {
    OutputTrack createSurface(int word0, int word1);

    void setListener(SeekInfo val);

    void reset();
}
