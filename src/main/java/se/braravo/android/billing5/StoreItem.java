/*
 * Turns billing ProductDetails into displayable store entries and answers tag queries on them. The
 * nested Builder makes one in-app item carrying the formatted one-time price. For a subscription
 * it makes one item per offer, carrying base plan, offer ID, tags, pricing phases and offer token;
 * any other type gives null. StoreItemList filters these items by tag and sorts them using
 * mNumWeeks, which it fills in.
 */
package se.braravo.android.billing5;

import java.util.ArrayList;
import java.util.List;

import billing.ProductDetails;

public class StoreItem {

    public static class Builder {
        /**
         * Returns a list because one subscription product yields an item per offer; a product with
         * a monthly and a yearly offer gives two items sharing ID, name and description.
         */
        public List<StoreItem> build(ProductDetails item) {
            if(item == null) {
                return null;
            }
            if(item.productType.equals("inapp")) {
                String id = item.productId;
                String name = item.name;
                String description = item.description;
                String price = item.getOneTimePurchaseOfferDetails().formattedPrice;

                ArrayList<StoreItem> products = new ArrayList<>();
                StoreItem storeItem = new StoreItem(id, name, description, price);
                products.add(storeItem);
                return products;
            }
            else if(item.productType.equals("subs")) {
                String id = item.productId;
                String name = item.name;
                String description = item.description;
                List<ProductDetails.SubscriptionOffer> offers = item.subscriptionOfferDetails;

                ArrayList<StoreItem> storeItems = new ArrayList<>();
                for(ProductDetails.SubscriptionOffer subscriptionOffer : offers) {
                    String basePlanID = subscriptionOffer.basePlanId;
                    String offerID = subscriptionOffer.offerId;
                    ArrayList<String> offerTags = subscriptionOffer.offerTags;
                    ArrayList<ProductDetails.PricingPhase> pricingPhases = subscriptionOffer.pricingPhases.pricingPhaseList;

                    StoreItem storeItem = new StoreItem(id, name, description, basePlanID, offerID, offerTags, pricingPhases, subscriptionOffer.offerToken);
                    storeItems.add(storeItem);
                }
                return storeItems;
            }
            else {
                return null;
            }
        }
        /**
         * Same mapping as build but returns a single item; for a subscription that is only the
         * first offer's item, and get(0) throws when the product has no offers.
         */
        public StoreItem buildPurchase(ProductDetails item) {
            if(item == null) {
                return null;
            }
            if(item.productType.equals("inapp")) {
                String id = item.productId;
                String name = item.name;
                String description = item.description;
                String price = item.getOneTimePurchaseOfferDetails().formattedPrice;

                StoreItem storeItem = new StoreItem(id, name, description, price);
                return storeItem;
            }
            else if(item.productType.equals("subs")) {
                String id = item.productId;
                String name = item.name;
                String description = item.description;
                List<ProductDetails.SubscriptionOffer> offers = item.subscriptionOfferDetails;

                ArrayList<StoreItem> storeItems = new ArrayList<>();
                for(ProductDetails.SubscriptionOffer subscriptionOffer : offers) {
                    String basePlanID = subscriptionOffer.basePlanId;
                    String offerID = subscriptionOffer.offerId;
                    ArrayList<String> offerTags = subscriptionOffer.offerTags;
                    ArrayList<ProductDetails.PricingPhase> pricingPhases = subscriptionOffer.pricingPhases.pricingPhaseList;

                    StoreItem storeItem = new StoreItem(id, name, description, basePlanID, offerID, offerTags, pricingPhases, subscriptionOffer.offerToken);
                    storeItems.add(storeItem);
                }
                return storeItems.get(0);
            }
            else {
                return null;
            }
        }
    }

    public enum Type {
        InApp,
        Subscription
    }

    private Type mType = Type.InApp;

    // Common
    private String mProductID;    // ex com.companyname.appname.productname
    private String mName;         // ex Small Pack
    private String mDescription;

    // InApp
    private String mPrice;     // Currency symbol + amount

    // Subscription
    private String mBasePlanID;    // e.g. monthly-001, quarterly-001, yearly-001
    private String mOfferID;       // e.g. promo-two-months, promo-6-months
    private String mOfferToken;
    private List<ProductDetails.PricingPhase> mPricingPhases;

    /**
     * Week count of the first billing period, written by StoreItemList.sortByBillingPeriod and
     * compared by SubscriptionPeriodComparator; it stays 0 until then and is set to 0 for in-app
     * items.
     */
    public int mNumWeeks;   // Useful when sorting

    /**
     * Filled from the offer tags by the subscription constructor only; the in-app constructor
     * leaves it null, and the tag queries below read it.
     */
    public String[] mTags;    // High level categorization

    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * Private, so in-app items are made only through the Builder.
     */
    private StoreItem(String itemID, String name, String description, String price) {
        mType = Type.InApp;
        mProductID = itemID;
        mName = name;
        mDescription = description;
        mPrice = price;
    }

    public StoreItem(String itemID, String name, String description, String basePlanID, String offerID, List<String> offerTags, List<ProductDetails.PricingPhase> pricingPhaseList, String offerToken) {
        mType = Type.Subscription;
        mProductID = itemID;
        mName = name;
        mDescription = description;
        mBasePlanID = basePlanID;
        mOfferID = offerID;
        // Tags are copied one by one into a new array, so later additions or removals in the
        // offerTags list do not affect the item.
        mTags = new String[offerTags.size()];
        for (int i = 0; i < offerTags.size(); ++i) {
            mTags[i] = offerTags.get(i);
        }
        mPricingPhases = pricingPhaseList;
        mOfferToken = offerToken;

        mPrice = null;

    }

    public Type getType() {
        return mType;
    }

    public String getProductID() {
        return mProductID;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrice() {
        return mPrice;
    }

    public String[] getTags() {
        return mTags;
    }

    public String getSubscriptionOfferID() {
        return mOfferID;
    }

    public String getOfferToken() {
        return mOfferToken;
    }

    public String getSubscriptionBasePlanID() {
        return mBasePlanID;
    }

    public List<ProductDetails.PricingPhase> getPricing() {
        return mPricingPhases;
    }

    /**
     * True only when the item has exactly one tag and that tag equals tag; an item with two or
     * more tags gives false, and so does a null tag.
     */
    public boolean hasOnlyTag(String tag) {
        if (mTags.length > 1) {
            return false;
        }
        else {
            if(tag != null) {
                if (tag.equals(mTags[0])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks that the item's tags are a subset of tags: item tags {a, b} against {a, b, c} gives
     * true, against {a} gives false, and an item with no tags gives true.
     */
    public boolean hasOnlyTags(String[] tags) {
        for (int i=0;i<mTags.length;i++) {
            boolean found = false;
            for(int j=0;j<tags.length;j++) {
                if(mTags[i].equals(tags[j])) {
                    found = true;
                }
            }
            if(!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any stored tag equals tag; equals is called on the stored tags, so a null tag
     * gives false.
     */
    public boolean hasTag(String tag) {
        for (int i = 0; i < mTags.length; i++) {
            if (mTags[i].equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
