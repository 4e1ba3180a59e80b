/*
 * Builds the key template for HMAC keys from an HmacKeyFormat. Tag size and hash type go into an
 * HmacParamsProto, and that message plus the key size go into an HmacKeyFormatProto. Its bytes
 * become the value of a KeyDataProto, together with a fixed type URL and the converted variant.
 * The finished KeyDataProto goes to KeyHelper.create, whose result is returned. The shared
 * INSTANCE is created once, in the static initializer.
 */
package app.core2;

import com.google.android.gms.internal.ads.zzgol;
import com.google.android.gms.internal.ads.zzgqf;
import com.google.android.gms.internal.ads.zzgsr;
import java.security.GeneralSecurityException;

public final class HmacKeyManager implements KeyTypeManager {
	public static final HmacKeyManager INSTANCE;

	static {
		HmacKeyManager localHmacKeyManager = new HmacKeyManager();
		INSTANCE = localHmacKeyManager;
	}

	@Override
	public final ParametersSerialization createKey(KeyFormat paramKeyFormat) throws GeneralSecurityException {
		// Any KeyFormat that is not an HmacKeyFormat throws ClassCastException here.
		HmacKeyFormat localHmacKeyFormat = (HmacKeyFormat)paramKeyFormat;
		EnumConverter localEnumConverter1 = HmacConverters.OUTPUT_PREFIX_TYPE_CONVERTER;
		KeyDataBuilder localMessageBuilder1 = KeyDataProto.newBuilder();

		String str1 = "type.googleapis.com/google.crypto.tink.HmacKey";
		localMessageBuilder1.setTypeUrl(str1);

		MessageBuilder localMessageBuilder2 = HmacKeyFormatProto.newBuilder();

		MessageBuilder localMessageBuilder3 = HmacParamsProto.newBuilder();

		int i = localHmacKeyFormat.tagSizeBytes;
		localMessageBuilder3.copyOnWrite();
		HmacParamsProto.setTagSize((HmacParamsProto)localMessageBuilder3.instance, i);

		EnumConverter localEnumConverter2 = HmacConverters.HASH_TYPE_CONVERTER;
		// The hash type is converted to its proto enum before it is stored. The params message
		// must be built before the outer format can take it.
		zzgol localZzgol1 = (zzgol)localEnumConverter2.toProtoEnum(localHmacKeyFormat.hashType);
		localMessageBuilder3.copyOnWrite();
		HmacParamsProto.setHash((HmacParamsProto)localMessageBuilder3.instance, localZzgol1);


		HmacParamsProto localHmacParamsProto = (HmacParamsProto)localMessageBuilder3.build();
		localMessageBuilder2.copyOnWrite();
		HmacKeyFormatProto.setParams((HmacKeyFormatProto)localMessageBuilder2.instance, localHmacParamsProto);

		int j = localHmacKeyFormat.keySizeBytes;
		localMessageBuilder2.copyOnWrite();
		HmacKeyFormatProto.setKeySize((HmacKeyFormatProto)localMessageBuilder2.instance, j);

		HmacKeyFormatProto localHmacKeyFormatProto = (HmacKeyFormatProto)localMessageBuilder2.build();
		// The inner format travels only as serialized bytes inside the KeyDataProto value, not as
		// a nested message.
		zzgsr localZzgsr1 = localHmacKeyFormatProto.toByteString();
		localMessageBuilder1.setValue(localZzgsr1);

		EnumConverter localEnumConverter3 = HmacConverters.OUTPUT_PREFIX_TYPE_CONVERTER;
		// The variant goes through OUTPUT_PREFIX_TYPE_CONVERTER and is set as the key material
		// type of the outer KeyDataProto.
		zzgqf localZzgqf = (zzgqf)localEnumConverter3.toProtoEnum(localHmacKeyFormat.variant);
		localMessageBuilder1.setKeyMaterialType(localZzgqf);

		KeyDataProto localKeyDataProto = (KeyDataProto)localMessageBuilder1.build();
		return KeyHelper.create(localKeyDataProto);
	}
}
