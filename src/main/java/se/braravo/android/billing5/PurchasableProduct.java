/*
 * Pairs a product ID with a product type string; INAPP and SUBS match the type strings
 * StoreItem.Builder recognises.
 */
package se.braravo.android.billing5;

public class PurchasableProduct {

    public String mProductId;
    public String mProductType;

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    public PurchasableProduct(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }
}
