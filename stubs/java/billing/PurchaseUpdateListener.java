// Stand-in for Play Billing's PurchasesUpdatedListener as its broadcast manager names it (renamed billing.PurchaseUpdateListener).
package billing;

public interface PurchaseUpdateListener {
}
