// Stand-in for an ads SDK loadable component (renamed adcore.LoadTarget).
package adcore;

public class LoadTarget {
    private boolean mLoaded;

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    public Object getState() {
        return mLoaded;
    }
}
