// Stand-in for the ads SDK's internal ad request (renamed core.AdRequest).
package core;

public class AdRequest {
}
