// Stand-in for Play Billing's alternative-billing listener (renamed billing.BillingCallback).
package billing;

public interface BillingCallback {
}
