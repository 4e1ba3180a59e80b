// Stand-in for Play Billing's QueryProductDetailsParams (relocated to billing).
package billing;

import java.util.List;

public class QueryProductDetailsParams {
    final List<Product> products;

    public QueryProductDetailsParams(Builder builder) {
        products = builder.products;
    }

    public static class Product {
        final String id;
        final String type;

        Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static class Builder {
            /** Product id. */
            public String a;
            /** Product type. */
            public String b;

            /**
             * No checks here; Play Billing throws when id or type is missing.
             */
            public Product a() {
                return new Product(a, b);
            }
        }
    }

    public static class Builder {
        List<Product> products;

        public void a(List<Product> productList) {
            products = productList;
        }
    }
}
