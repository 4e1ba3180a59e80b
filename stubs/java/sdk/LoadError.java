// Stand-in for Google Mobile Ads' AdError as the mediation layer names it (renamed sdk.LoadError).
package sdk;

public class LoadError {
    private final int mCode;

    public LoadError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
