// Stand-in for Firebase encoders' ValueEncoderContext (renamed x4.f_2, add(String) is b, add(boolean) is c).
package x4;

import java.io.IOException;

public interface f_2 {
    f_2 b(String value) throws IOException;

    f_2 c(boolean value) throws IOException;
}
