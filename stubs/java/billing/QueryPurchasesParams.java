// Stand-in for Play Billing's QueryPurchasesParams (relocated to billing).
package billing;

public class QueryPurchasesParams {

    public static class Builder {
        /** Product type. */
        public String a;
    }

    public QueryPurchasesParams(Builder builder) {
    }
}
