// Stand-in for Google Mobile Ads' AdError (renamed copy o2.a_2).
package o2;

public class a_2 {
}
