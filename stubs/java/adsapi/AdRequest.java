// Stand-in for Google Mobile Ads' AdRequest as the rewarded ad's renamed copy names it (adsapi.AdRequest).
package adsapi;

public interface AdRequest {
}
