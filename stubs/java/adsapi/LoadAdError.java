// Stand-in for Google Mobile Ads' LoadAdError (renamed copy adsapi.LoadAdError).
package adsapi;

public class LoadAdError extends AdError {
}
