package com.dordefen.angolib.api;

import com.dordefen.angolib.api.exception.InvalidCryptoProviderInput;
import com.dordefen.angolib.api.input.AesCbcPkcs5ProviderInput;
import com.dordefen.angolib.api.input.RsaEcbPkcs1BCProviderInput;
import com.dordefen.angolib.api.input.base.CryptoProviderInput;
import com.dordefen.angolib.internal.provider.AesCbcPkcs5CryptoProvider;
import com.dordefen.angolib.internal.provider.RsaEcbPkcs1BCCryptoProvider;
import com.dordefen.angolib.internal.provider.base.ICryptoProvider;
import com.dordefen.angolib.internal.provider.base.ICryptoProviderIv;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the library: keeps the added crypto providers by id and runs text through them.
 */
public class Ango {

	private static volatile Ango sInstance = null;

	private final Map<UUID, ICryptoProvider> mProviders = new ConcurrentHashMap<UUID, ICryptoProvider>();

	private Ango() {
	}

	public static Ango getInstance() {
		if (sInstance == null) {
			synchronized (Ango.class) {
				if (sInstance == null)
					sInstance = new Ango();
			}
		}
		return sInstance;
	}

	/**
	 * Creates a provider of the given type from its input.
	 *
	 * @return id under which the provider is used
	 * @throws InvalidCryptoProviderInput when the input does not fit the type or is not valid
	 */
	public UUID addProvider(CryptoProviderType type, CryptoProviderInput input)
			throws InvalidCryptoProviderInput {
		ICryptoProvider provider;
		if (type == CryptoProviderType.AES128_CBC_PKCS5 && input instanceof AesCbcPkcs5ProviderInput) {
			provider = new AesCbcPkcs5CryptoProvider((AesCbcPkcs5ProviderInput) input);
		} else if (type == CryptoProviderType.RSA_ECB_PKCS1_BC && input instanceof RsaEcbPkcs1BCProviderInput) {
			provider = new RsaEcbPkcs1BCCryptoProvider((RsaEcbPkcs1BCProviderInput) input);
		} else {
			throw new InvalidCryptoProviderInput("input does not match provider type " + type);
		}
		UUID id = UUID.randomUUID();
		mProviders.put(id, provider);
		return id;
	}

	public String encryptBase64(UUID providerId, String txt) throws UnsupportedEncodingException {
		return getProvider(providerId).encryptTxt(txt);
	}

	public String encryptBase64WithIv(UUID providerId, String txt) {
		ICryptoProvider provider = getProvider(providerId);
		if (!(provider instanceof ICryptoProviderIv)) {
			throw new IllegalArgumentException("provider " + providerId + " has no fixed IV");
		}
		return ((ICryptoProviderIv) provider).encryptTxtWithIV(txt);
	}

	public String decryptBase64(UUID providerId, String cipherTxt, Charset charset) {
		return getProvider(providerId).decryptTxt(cipherTxt == null ? null : cipherTxt.getBytes(charset));
	}

	private ICryptoProvider getProvider(UUID providerId) {
		ICryptoProvider provider = providerId == null ? null : mProviders.get(providerId);
		if (provider == null) {
			throw new IllegalArgumentException("no crypto provider " + providerId);
		}
		return provider;
	}
}
