// Stand-in for an R8-merged crypto engine factory interface.
package core;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface EngineFactory {
    Object getKeyAgreement(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
