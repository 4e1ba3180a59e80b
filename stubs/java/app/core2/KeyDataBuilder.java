// Stand-in for the ads SDK's builder of KeyDataProto (Tink KeyTemplate).
package app.core2;

import com.google.android.gms.internal.ads.zzgqf;
import com.google.android.gms.internal.ads.zzgsr;

public final class KeyDataBuilder extends MessageBuilder {

    public KeyDataBuilder(Object unused) {
        // The builder keeps the shared default instance itself, since this stub's copyOnWrite is
        // empty; protobuf-lite gives each builder its own mutable instance.
        super(KeyDataProto.getDefaultInstance());
    }

    public void setTypeUrl(String typeUrl) {
        copyOnWrite();
        KeyDataProto.setTypeUrl((KeyDataProto) instance, typeUrl);
    }

    public void setValue(zzgsr value) {
        copyOnWrite();
        KeyDataProto.setValue((KeyDataProto) instance, value);
    }

    public void setKeyMaterialType(zzgqf type) {
        copyOnWrite();
        KeyDataProto.setKeyMaterialType((KeyDataProto) instance, type);
    }
}
