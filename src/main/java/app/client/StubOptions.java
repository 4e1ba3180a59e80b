package app.client;

/**
 * Options type whose equality and hashing are unsupported; both always throw.
 */
public final class StubOptions implements n3.a_2.c_2
{

    /**
     * Both methods raise NullPointerException, so instances cannot be compared or used as hash
     * keys.
     */
    @Override
    public final boolean equals(Object o)
    {
        throw null;
    }

    @Override
    public final int hashCode()
    {
        throw null;
    }

}
