// Stand-in for Google Mobile Ads' RewardItem (renamed copy app.ads2.RewardItem).
package app.ads2;

public interface RewardItem {
}
