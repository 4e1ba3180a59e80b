// Stand-in for Play Billing's ProductDetails (relocated to billing; c and d are the obfuscated names of productId and productType): name and price are made from the id.
package billing;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    public final String c;
    public final String d;
    public final String productId;
    public final String productType;
    public final String name;
    public final String description;
    public final List<SubscriptionOffer> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails mOneTimeOffer;

    /**
     * Built from the id alone; Play Billing parses the store's JSON, so its names, descriptions
     * and prices differ from the id-based values made here.
     */
    ProductDetails(String id, String type) {
        c = productId = id;
        d = productType = type;
        name = description = id;
        boolean subs = type.equals("subs");
        subscriptionOfferDetails = subs ? new ArrayList<>() : null;
        mOneTimeOffer = subs ? null : new OneTimePurchaseOfferDetails("$" + id);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOneTimeOffer;
    }

    public static class OneTimePurchaseOfferDetails {
        public final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }
    }

    public static class SubscriptionOffer {
        public String basePlanId;
        public String offerId;
        public ArrayList<String> offerTags;
        public PricingPhases pricingPhases;
        public String offerToken;
    }

    public static class PricingPhases {
        public ArrayList<PricingPhase> pricingPhaseList;
    }

    public static class PricingPhase {
        public String billingPeriod;
    }
}
