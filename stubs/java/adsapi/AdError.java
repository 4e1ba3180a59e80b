// Stand-in for Google Mobile Ads' AdError (renamed copy adsapi.AdError).
package adsapi;

public class AdError {
}
