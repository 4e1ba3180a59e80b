// Stand-in for the ads SDK's signal cache, a condition that is met while the cache is fresh.
package app.core2;

import billing.Condition;

public interface SignalCache extends Condition {
}
