/*
 * Orders StoreItems ascending by mNumWeeks; 4 against 52 gives -48, so monthly sorts before
 * yearly.
 */
package se.braravo.android.billing5;

import java.util.Comparator;

public class SubscriptionPeriodComparator implements Comparator<StoreItem> {

    @Override
    public int compare(StoreItem left, StoreItem right) {
        return left.mNumWeeks - right.mNumWeeks;
    }
}
