// Stand-in for Google Mobile Ads' AdRequest as the banner's renamed copy names it (o2.AdRequest).
package o2;

public interface AdRequest {
}
