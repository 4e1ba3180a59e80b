/*
 * Holds an HMAC key as a lite protobuf message with a version, the key bytes and a nested
 * HmacParams. Static setters write fields directly, getters read them back, and t answers the
 * runtime's requests for messages and builders. DEFAULT_INSTANCE is registered with
 * GeneratedMessageLite when the class loads. It is also the starting point for newBuilder and
 * parseFrom.
 */
package app.core2;

import com.google.android.gms.internal.ads.zzgsr;
import java.util.Objects;

public final class HmacKeyProto extends GeneratedMessageLite implements MessageLiteMarker {
	private static final HmacKeyProto DEFAULT_INSTANCE;
	/**
	 * Bit 0x1 is set by setParams to record that params has been assigned.
	 */
	private int bitField0;
	private zzgsr keyValue;
	private HmacParams params;
	private int version;

	static {
		HmacKeyProto localHmacKey = new HmacKeyProto();
		DEFAULT_INSTANCE = localHmacKey;
		GeneratedMessageLite.registerDefaultInstance(HmacKeyProto.class, localHmacKey);
	}

	public HmacKeyProto() {
		this.keyValue = zzgsr.h;
	}

	public static void resetVersion(HmacKeyProto paramHmacKey) {
		paramHmacKey.version = 0;
	}

	public static void setParams(HmacKeyProto paramHmacKey, HmacParams paramHmacParams) {
		// A null params throws NullPointerException before any field changes, so the presence bit
		// is never set without a value.
		Objects.requireNonNull(paramHmacParams);
		paramHmacKey.params = paramHmacParams;
		int i = paramHmacKey.bitField0 | 0x1;
		paramHmacKey.bitField0 = i;
	}

	public static void setKeyValue(HmacKeyProto paramHmacKey, zzgsr paramZzgsr) {
		paramHmacKey.keyValue = paramZzgsr;
	}

	public static HmacKeyBuilder newBuilder() {
		return (HmacKeyBuilder)HmacKeyProto.DEFAULT_INSTANCE.createBuilder();
	}

	// Dispatches the lite-runtime operation selected by methodToInvoke.
	@Override
	public final Object t(int methodToInvoke, Object paramObject) {
		// Subtracting one maps methodToInvoke 6 to DEFAULT_INSTANCE, 5 to a new builder, 4 to a
		// new empty message, 3 to a RawMessageInfo and 1 to Byte 1. A value of 2, or any other,
		// returns null.
		int i = methodToInvoke - 1;
		switch (i) {
			case 5:
				HmacKeyProto localHmacKey2 = HmacKeyProto.DEFAULT_INSTANCE;
				return localHmacKey2;
			case 4:
				HmacKeyBuilder localBuilder = new HmacKeyBuilder(null);
				return localBuilder;
			case 3:
				HmacKeyProto localHmacKey1 = new HmacKeyProto();
				return localHmacKey1;
			case 2:
				String str = "";
				Object[] arrayOfObject = new Object[4];
				arrayOfObject[0] = "";
				arrayOfObject[1] = "";
				arrayOfObject[2] = "";
				arrayOfObject[3] = "";
				HmacKeyProto localHmacKeyProto = HmacKeyProto.DEFAULT_INSTANCE;
				RawMessageInfo localRawMessageInfo = new RawMessageInfo(localHmacKeyProto, str, arrayOfObject);
				return localRawMessageInfo;
			case 0:
				Byte localByte = Byte.valueOf((byte)1);
				return localByte;
			default:
				return null;
		}
	}

	public final HmacParams getParams() {
		HmacParams localHmacParams1 = this.params;
		// An unset params reads as HmacParams' default instance instead of null.
		if (localHmacParams1 == null) {
			localHmacParams1 = HmacParams.getDefaultInstance();
		}
		return localHmacParams1;
	}
	
	public final zzgsr getKeyValue() {
		return this.keyValue;
	}
	
	public final int getVersion() {
		return this.version;
	}
	
	public static HmacKeyProto getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	
	public static HmacKeyProto parseFrom(zzgsr data, ExtensionRegistry extensionRegistry) {
		return (HmacKeyProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
	
}
