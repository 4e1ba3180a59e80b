/*
 * Holds a list of StoreItems and derives filtered and reordered views of it. The filter methods
 * build new lists that share the same item objects, or return this list when the filter argument
 * is empty. Sorting either orders items by the week count of their first billing period, computed
 * into each item's mNumWeeks, or rebuilds the list in an order given by product IDs. addItem,
 * contains, getItem and getNumItems are synchronized on this list.
 */
package se.braravo.android.billing5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.ProductDetails;

public class StoreItemList {

    private ArrayList<StoreItem> mItems = new ArrayList<>();

    /**
     * Every element is followed by ", ", so {a, b} gives "a, b, " and an empty array gives an
     * empty string.
     */
    private String printStringList(String[] list) {
        String out = "";
        for(int i=0;i<list.length;i++) {
            out += list[i] + ", ";
        }
        return out;
    }

    /**
     * Reads only the first pricing phase's ISO 8601 period and counts a month as 4 weeks: P1M
     * gives 4, P3M 12 and P1Y 52; an empty list or any unlisted period gives 0.
     */
    private int getWeeksFromSubscription(List<ProductDetails.PricingPhase> pricingPhaseList) {
        if(pricingPhaseList.size() > 0) {
            String billingPeriod = pricingPhaseList.get(0).billingPeriod;
            if(billingPeriod.equals("P1W")) {
                return 1;
            }
            else if(billingPeriod.equals("P1M")) {
                return 4;
            }
            else if(billingPeriod.equals("P3M")) {
                return 12;
            }
            else if(billingPeriod.equals("P6M")) {
                return 24;
            }
            else if(billingPeriod.equals("P8M")) {
                return 32;
            }
            else if(billingPeriod.equals("P1Y")) {
                return 52;
            }
            else if(billingPeriod.equals("P2Y")) {
                return 104;
            }
        }
        return 0;
    }
    /**
     * Keeps only digits and compares them as integers: "P1M" against "P3M" compares 1 < 3 and
     * gives true; a string with no digits fails to parse and gives false.
     */
    private boolean compareNumericContent(String str1, String str2) {
        boolean result = false;
        try {
            String str1NoG = str1.replaceAll("[^0-9]", "");
            String str2NoG = str2.replaceAll("[^0-9]", "");
            if(Integer.parseInt(str1NoG) < Integer.parseInt(str2NoG)) {
                result = true;
            }
        }
        catch(Exception e) {

        }
        return result;
    }
    /**
     * Compares numbers only when both periods are in weeks or both are in months; any other pair,
     * including years, gives false.
     */
    private boolean isShorterBillingPeriod(String billingA, String billingB) {
        if(billingA.contains("W")) {
            if(billingB.contains("W")) {
                return compareNumericContent(billingA, billingB);
            }
            else {
                return false;
            }
        }
        else if(billingA.contains("M")) {
            if(billingB.contains("M")) {
                return compareNumericContent(billingA, billingB);
            }
            else {
                return false;
            }
        }
        return false;
    }

    public synchronized void addItem(StoreItem item) {
        mItems.add(item);
    }

    public synchronized boolean contains(StoreItem item) {
        return mItems.contains(item);
    }

    /**
     * Keeps items whose every tag is in allowTags; with {promo, monthly}, an item tagged {promo}
     * stays and one tagged {promo, yearly} is dropped.
     */
    public StoreItemList filterByAllowedTags(String[] allowTags) {
        if(allowTags.length > 0) {
            StoreItemList filteredItems = new StoreItemList();
            for(int i=0;i<mItems.size();i++) {
                if(mItems.get(i).hasOnlyTags(allowTags)) {
                    filteredItems.addItem(mItems.get(i));
                }
            }
            return filteredItems;
        }
        else {
            return this;
        }
    }

    public StoreItemList filterByTag(String tag) {
        if(tag.length() > 0) {
            StoreItemList filteredItems = new StoreItemList();
            for(int i=0;i<mItems.size();i++) {
                if(mItems.get(i).hasTag(tag)) {
                    filteredItems.addItem(mItems.get(i));
                }
            }
            return filteredItems;
        }
        else {
            return this;
        }
    }

    /**
     * Keeps items with at least one of the tags; the break stops an item being added once per
     * matching tag.
     */
    public StoreItemList filterByTags(String[] allowTags) {
        if(allowTags.length > 0) {
            StoreItemList filteredItems = new StoreItemList();
            for(int i=0;i<mItems.size();i++) {
                for(int j=0;j<allowTags.length;j++) {
                    if(mItems.get(i).hasTag(allowTags[j])) {
                        filteredItems.addItem(mItems.get(i));
                        break;
                    }
                }
            }
            return filteredItems;
        }
        else {
            return this;
        }
    }

    /**
     * Keeps items with at least one of the tags, skipping any item already in the result; unlike
     * filterByTags, an empty array gives an empty list rather than this.
     */
    public StoreItemList filterByContainsTag(String[] allowTags) {
        StoreItemList filteredItems = new StoreItemList();
        for(int i=0;i<mItems.size();i++) {
            for(int j=0;j<allowTags.length;j++) {
                if(mItems.get(i).hasTag(allowTags[j])) {
                    if(!filteredItems.contains(mItems.get(i))) {
                        filteredItems.addItem(mItems.get(i));
                    }
                }
            }
        }
        return filteredItems;
    }

    public StoreItemList filterByOnlyTag(String tag) {
        if(tag.length() > 0) {
            StoreItemList filteredItems = new StoreItemList();
            for(int i=0;i<mItems.size();i++) {
                if(mItems.get(i).hasOnlyTag(tag)) {
                    filteredItems.addItem(mItems.get(i));
                }
            }
            return filteredItems;
        }
        else {
            return this;
        }
    }

    public synchronized StoreItem getItem(int index) {
        if(index>=0 && index<mItems.size()) {
            return mItems.get(index);
        }
        else {
            return null;
        }
    }

    public synchronized int getNumItems() {
        return mItems.size();
    }

    /**
     * Subscriptions get their week count and in-app items 0, then a stable ascending sort puts
     * in-app items first and weekly before monthly before yearly.
     */
    public void sortByBillingPeriod() {
        for(int i=0;i<mItems.size();i++) {
            if(mItems.get(i).getType() == StoreItem.Type.Subscription) {
                mItems.get(i).mNumWeeks = getWeeksFromSubscription(mItems.get(i).getPricing());
            }
            else {
                mItems.get(i).mNumWeeks = 0;
            }
        }
        Collections.sort(mItems, new SubscriptionPeriodComparator());
    }

    /**
     * The result follows appOrderedProductIDs; items whose ID is not listed are dropped, and for
     * each ID only the first matching item is kept, so further offers of the same product are left
     * out.
     */
    public void sortByProductID(String[] appOrderedProductIDs) {
        ArrayList<StoreItem> reorderedItems = new ArrayList<>();
        for(String productID : appOrderedProductIDs) {
            for(int i=0;i<mItems.size();i++) {
                if(mItems.get(i).getProductID().equals(productID)) {
                    reorderedItems.add(mItems.get(i));
                    break;
                }
            }
        }
        mItems = reorderedItems;
    }

}
