// Stand-in for Google Mobile Ads' LoadAdError (renamed copy o2.k_2; field a is the error code).
package o2;

public class k_2 {
    public final int a;

    public k_2(int code) {
        a = code;
    }
}
