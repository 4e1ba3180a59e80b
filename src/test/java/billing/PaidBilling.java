package billing;

/** Test-side switch of the billing stand-in: purchase flows end paid while set. */
public final class PaidBilling {
	public static void set(boolean paid) {
		BillingClientImpl.paid = paid;
	}
}
