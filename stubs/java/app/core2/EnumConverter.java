// Stand-in for Tink's EnumTypeProtoConverter as shaded in the ads SDK.
package app.core2;

import java.security.GeneralSecurityException;

public final class EnumConverter {

    public Object toProtoEnum(Object value) throws GeneralSecurityException {
        return null;
    }
}
