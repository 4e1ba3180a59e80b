// Stand-in for Google Mobile Ads' LoadAdError (renamed copy o2.LoadAdError).
package o2;

public class LoadAdError {
    private final int mCode;

    public LoadAdError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
