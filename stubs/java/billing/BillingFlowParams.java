// Stand-in for Play Billing's BillingFlowParams (relocated to billing).
package billing;

import java.util.ArrayList;

public class BillingFlowParams {
    final ArrayList<ProductDetailsParams> products;

    BillingFlowParams(ArrayList<ProductDetailsParams> products) {
        this.products = products;
    }

    public static class ProductDetailsParams {
        final ProductDetails details;

        ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        public static class Builder {
            /** Offer token. */
            public String b;
            private ProductDetails mDetails;

            public void b(ProductDetails details) {
                mDetails = details;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams(mDetails);
            }
        }
    }

    public static class Builder {
        /** Product details params. */
        public ArrayList<ProductDetailsParams> a;
        /** Offer personalized flag. */
        public boolean b;

        /**
         * No check here; Play Billing's build throws when no product details params are given.
         */
        public BillingFlowParams a() {
            return new BillingFlowParams(a);
        }
    }
}
