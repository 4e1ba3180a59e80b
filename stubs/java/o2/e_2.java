// Stand-in for Google Mobile Ads' AdRequest as the interstitial's renamed copy names it (o2.e_2).
package o2;

public class e_2 {
    /** The internal request. */
    public v2.j2_2 a;
}
