/*
 * Holds key data as a lite protobuf message: a type URL, a byte value and a key material type kept
 * as an int. Static setters write the fields, getters read them, and t answers the runtime's
 * requests for the default instance, a builder, a new message or a RawMessageInfo. The
 * DEFAULT_INSTANCE built and registered at class load is what getDefaultInstance and
 * defaultInstance both return and what newBuilder starts from.
 */
package app.core2;

import com.google.android.gms.internal.ads.zzgqf;
import com.google.android.gms.internal.ads.zzgsr;

public final class KeyDataProto extends GeneratedMessageLite implements MessageLiteMarker {
	private static final KeyDataProto DEFAULT_INSTANCE;
	/**
	 * Stored as the int from zzgqf.a(), so it stays 0 until setKeyMaterialType runs.
	 */
	private int keyMaterialType;
	private String typeUrl;
	private zzgsr value;

	static {
		KeyDataProto localKeyData = new KeyDataProto();
		DEFAULT_INSTANCE = localKeyData;
		GeneratedMessageLite.registerDefaultInstance(KeyDataProto.class, localKeyData);
	}

	public KeyDataProto() {
		this.typeUrl = "";
		this.value = zzgsr.h;
	}

	public static void setTypeUrl(KeyDataProto paramKeyData, String paramString) {
		paramKeyData.typeUrl = paramString;
	}

	public static void setValue(KeyDataProto paramKeyData, zzgsr paramZzgsr) {
		paramKeyData.value = paramZzgsr;
	}

	public static void setKeyMaterialType(KeyDataProto paramKeyData, zzgqf paramZzgqf) {
		int i = paramZzgqf.a();
		paramKeyData.keyMaterialType = i;
	}

	public static KeyDataBuilder newBuilder() {
		return (KeyDataBuilder)DEFAULT_INSTANCE.createBuilder();
	}

	// Dispatches the lite-runtime operation selected by methodToInvoke.
	@Override
	public final Object t(int methodToInvoke, Object paramObject) {
		// As in HmacKeyProto, methodToInvoke 6 gives DEFAULT_INSTANCE, 5 a builder, 4 a new
		// message, 3 a RawMessageInfo over a three-element array, and 1 Byte 1. Anything else
		// returns null.
		int i = methodToInvoke - 1;
		switch (i) {
			case 5:
				KeyDataProto localKeyData2 = DEFAULT_INSTANCE;
				return localKeyData2;
			case 4:
				KeyDataBuilder localBuilder = new KeyDataBuilder(null);
				return localBuilder;
			case 3:
				KeyDataProto localKeyData1 = new KeyDataProto();
				return localKeyData1;
			case 2:
				String str = "";
				Object[] arrayOfObject = new Object[3];
				arrayOfObject[0] = "";
				arrayOfObject[1] = "";
				arrayOfObject[2] = "";
				KeyDataProto localKeyData = DEFAULT_INSTANCE;
				RawMessageInfo localRawMessageInfo = new RawMessageInfo(localKeyData, str, arrayOfObject);
				return localRawMessageInfo;
			case 0:
				Byte localByte = Byte.valueOf((byte)1);
				return localByte;
			default:
				return null;
		}
	}

	public final zzgqf getKeyMaterialType() {
		zzgqf localZzgqf1 = zzgqf.f(this.keyMaterialType);
		// A stored int that zzgqf.f turns into null is reported as UNRECOGNIZED rather than null.
		if (localZzgqf1 == null) {
			localZzgqf1 = zzgqf.UNRECOGNIZED;
		}
		return localZzgqf1;
	}
	
	public final zzgsr getValue() {
		return this.value;
	}
	
	public final String getTypeUrl() {
		return this.typeUrl;
	}
	
	public static KeyDataProto getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	
	public static KeyDataProto defaultInstance() {
		return DEFAULT_INSTANCE;
	}
	
}
