// Stand-in for Google Mobile Ads' internal RewardItem wrapper (renamed app.core2.RewardItemImpl).
package app.core2;

import app.ads2.RewardItem;

public class RewardItemImpl implements RewardItem {
    public final Object delegate;

    public RewardItemImpl(Object delegate) {
        this.delegate = delegate;
    }
}
