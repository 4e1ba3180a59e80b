package app.coroutines;

import app.core2.ca;

import j5.l_2;

import kotlin.coroutines.CoroutineContext;

public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final l_2<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> topKey;

    public AbstractContextKey(CoroutineContext.Key<B> baseKey, l_2<? super CoroutineContext.Element, ? extends E> safeCast) {
        ca.k(baseKey, "baseKey");
        ca.k(safeCast, "safeCast");
        this.safeCast = (l_2<CoroutineContext.Element, E>) (l_2) safeCast;
        // topKey is never itself an AbstractContextKey. A key built on another subkey inherits
        // that subkey's root, so a whole chain shares one topKey.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    /**
     * Returns whatever safeCast yields for the element, unchecked.
     */
    public final E tryCast(CoroutineContext.Element element) {
        ca.k(element, "element");
        return (E) this.safeCast.h(element);
    }
}
