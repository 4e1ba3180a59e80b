// Stand-in for the ads SDK's signal source interface.
package app.core2;

import app.futures.ValueFuture;

public interface TypedTaskSupplier {
    int getTypeCode();

    ValueFuture create();
}
