// Stand-in for Tink's parameters serializer interface as shaded in the ads SDK.
package app.core2;

import java.security.GeneralSecurityException;

public interface KeyTypeManager {
    ParametersSerialization createKey(KeyFormat format) throws GeneralSecurityException;
}
