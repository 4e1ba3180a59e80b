// Stand-in for Google Mobile Ads' AdRequest (renamed copy app.ads.AdRequest).
package app.ads;

public class AdRequest {
    public Object internalRequest;
}
