// Stand-in for Play Billing's AcknowledgePurchaseParams (renamed billing.AcknowledgeParams).
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
