/*
 * Immutable API options carrying a version number and a package name, used as the n3.a_2.c_2
 * options value of ElvoNexApiClient; equals and hashCode both depend on exactly these two fields,
 * so options with equal values match as keys.
 */
package elvonex;

import java.util.Arrays;

public final class ClientOptions implements n3.a_2.c_2 {

    public final int version;
    public final String packageName;

    public ClientOptions(int version, String packageName) {
        this.version = version;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof ClientOptions)) {
            return false;
        }
        ClientOptions clientOptions = (ClientOptions) object;
        // The version is compared first, so differing versions short-circuit before q3.m_2.a sees
        // the package names.
        return version == clientOptions.version
                && q3.m_2.a(packageName, clientOptions.packageName);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode boxes version, so the hash covers the same two fields that equals
        // compares.
        return Arrays.hashCode(new Object[]{version, packageName});
    }
}
