/*
 * Encrypts and decrypts text with a symmetric cipher whose key comes from hashing the input's seed
 * with a message digest. Each encrypt method turns the text into bytes, runs encryptInternal, and
 * Base64-encodes a blob laid out as an IV length prefix, then the IV, then the ciphertext.
 * decryptTxt reverses this: it Base64-decodes the blob, lets decryptInternal split it, and decodes
 * the plain bytes. The key is rebuilt from the seed on every call. All algorithm names, sizes and
 * encodings come from the validated mInput held by CryptoProvider.
 */
package com.dordefen.angolib.internal.provider;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.dordefen.angolib.api.CryptoProviderType;
import com.dordefen.angolib.api.exception.InvalidCryptoProviderInput;
import com.dordefen.angolib.api.input.AesCbcPkcs5ProviderInput;
import com.dordefen.angolib.internal.provider.base.CryptoProvider;
import com.dordefen.angolib.internal.provider.base.ICryptoProviderIv;
import com.dordefen.angolib.internal.util.CryptoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcPkcs5CryptoProvider extends
		CryptoProvider<AesCbcPkcs5ProviderInput> implements ICryptoProviderIv {

	private final String TAG = "AesCbcPkcs5CryptoProvider";

	/**
	 * constructor
	 * 
	 * @param input
	 * @throws InvalidCryptoProviderInput
	 */
	public AesCbcPkcs5CryptoProvider(AesCbcPkcs5ProviderInput input)
			throws InvalidCryptoProviderInput {
		super(input);
	}

	/**
	 * Returns an empty string, never null, when the input is null, the blob is malformed or
	 * decryption fails. For example, a null input becomes an empty array, so the prefix stays all
	 * zeros and ivLen is 0. decryptInternal then returns null and the empty default is kept.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String decryptTxt(byte[] cipher_txt) {

		byte[] result = null;
		byte[] key = null;
		byte[] cipher = null;
		String plain_txt = "";

		// 1. generate key
		key = generateKey(mInput.getSeed().getBytes());

		// 2. decode base64 cipher text
		if (null != cipher_txt) {
			cipher = Base64.decode(cipher_txt, Base64.DEFAULT);
		} else {
			cipher = new byte[0];
		}

		// 3. decryption
		result = decryptInternal(key, cipher);

		// 4. byte[] to plain_txt
		if (result != null) {
			plain_txt = new String(result, mInput.getTxtEncoding());
		}

		return plain_txt;
	}

	/**
	 * Passes a null IV, so encryptInternal lets the cipher pick its own IV, which is then stored
	 * in the output so decryptTxt can recover it.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String encryptTxt(String txt) throws UnsupportedEncodingException {

		byte[] result = null;
		byte[] key = null;
		byte[] plain = null;
		String cipher_txt = null;

		// 1. generate key
		key = generateKey(mInput.getSeed().getBytes());

		// 2. plain_txt to byte[]
		if (txt != null) {
			// Names the charset, which is the overload that can throw
			// UnsupportedEncodingException; a null text is encrypted as an empty array.
			plain = txt.getBytes(mInput.getTxtEncoding().name());
		} else {
			plain = new byte[0];
		}

		// 3. encryption
		result = encryptInternal(key, plain, null);

		// 4. bas64 encode of byte[]
		cipher_txt = new String(
				Base64.encode(result, Base64.NO_WRAP),
				mInput.getTxtEncoding());

		return cipher_txt;
	}

	/**
	 * Uses the fixed IV from mInput instead of one chosen by the cipher; the output layout is the
	 * same, so decryptTxt reads either form.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String encryptTxtWithIV(String txt) {
		byte[] result = null;
		byte[] key = null;
		byte[] plain = null;
		String cipher_txt = null;

		// 1. generate key
		key = generateKey(mInput.getSeed().getBytes());

		// 2. plain_txt to byte[]
		if (txt != null) {
			// The Charset overload of getBytes throws no checked exception, so this method
			// declares none, unlike encryptTxt.
			plain = txt.getBytes(mInput.getTxtEncoding());
		} else {
			plain = new byte[0];
		}

		// 3. encryption
		result = encryptInternal(key, plain, mInput.getIv());

		// 4. bas64 encode of byte[]
		cipher_txt = new String(
				Base64.encode(result, Base64.NO_WRAP),
				mInput.getTxtEncoding());

		return cipher_txt;
	}

	@Override
	public CryptoProviderType getProviderType() {
		return CryptoProviderType.AES128_CBC_PKCS5;
	}

	/**
	 * generate AES key from the digest of the seed
	 * 
	 * @param seed
	 * @return key bytes, or null on error
	 */
	private byte[] generateKey(byte[] seed) {

		byte[] result = null;

		byte[] digest_data = null;

		try {

			// The digest algorithm comes from mInput; if it is unavailable the error is logged and
			// null is returned as the key.
			MessageDigest md = MessageDigest.getInstance(mInput.getKeyAlgo());

			digest_data = md.digest(seed);
			result = new byte[mInput.getKeyByteSize()];
			// Keeps only the first getKeyByteSize() bytes of the digest, so that size must not
			// exceed the digest length or arraycopy throws.
			System.arraycopy(digest_data, 0, result, 0, result.length);

		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "error in generating key", e);
		}

		return result;
	}

	/**
	 * Decryption
	 * 
	 * @param key
	 * @param cipher
	 * @return plain bytes
	 */
	private byte[] decryptInternal(byte[] key, byte[] cipher) {
		byte[] result = null;
		try {
			SecretKeySpec sks = new SecretKeySpec(key, mInput.getAlgo());

			Cipher cipher_algo = Cipher.getInstance(mInput.getCipherTrans());
			// DECRYPTION
			// byte[] => ByteArrayInputStream
			ByteArrayInputStream bais = new ByteArrayInputStream(cipher);
			// read iv length byte
			byte[] byteLen = new byte[CryptoUtil.getInstance().log2(
					mInput.getIv().length) - 1];
			// The prefix width is the bit length of the configured IV size minus one, the same
			// rule encryptInternal uses. For a 16-byte IV that is 5 - 1 = 4 bytes, exactly one
			// big-endian int.
			bais.read(byteLen, 0, byteLen.length);

			// getInt reads four bytes, so the prefix must be at least four bytes wide.
			int ivLen = ByteBuffer.wrap(byteLen).getInt();
			// Rejects a non-positive IV length, or one that leaves no room for ciphertext; in that
			// case result stays null.
			if (ivLen > 0 && ivLen < (cipher.length - byteLen.length)) {

				// read iv
				byte[] ivData = new byte[ivLen];
				bais.read(ivData, 0, ivData.length);

				// read contents
				byte[] in_data = new byte[cipher.length - byteLen.length
						- ivData.length];
				// The ciphertext is whatever remains after the prefix and the IV; for example, a
				// 36-byte blob with a 4-byte prefix and a 16-byte IV leaves 16 bytes.
				bais.read(in_data, 0, in_data.length);
				// Uses the IV read from the blob, not the one in mInput, so blobs from both
				// encrypt methods decrypt the same way.
				cipher_algo.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(
						ivData));

				result = cipher_algo.doFinal(in_data);
			}

		} catch (NoSuchPaddingException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (InvalidAlgorithmParameterException e) {
		} catch (InvalidKeyException e) {
		} catch (BadPaddingException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		// Any cipher failure, such as a wrong key or bad padding, is swallowed and leaves result
		// null.
		return result;
	}

	/**
	 * Encryption
	 * 
	 * @param key
	 * @param plain
	 * @param iv
	 * @return byte[]
	 */
	private byte[] encryptInternal(byte[] key, byte[] plain, byte[] iv) {

		byte[] result = null;
		try {
			// 2. init spec
			SecretKeySpec sks = new SecretKeySpec(key, mInput.getAlgo());
			byte[] ivData = null;
			// 3. init instance of cipher
			Cipher cipher = Cipher.getInstance(mInput.getCipherTrans());
			// An explicit IV is used as given; otherwise the cipher is initialised without one and
			// getIV() reads back the IV it generated.
			if (iv != null) {
				cipher.init(Cipher.ENCRYPT_MODE, sks,
						new IvParameterSpec(iv));
				ivData = iv;
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, sks);
				ivData = cipher.getIV();
			}
			// ENCRYPTION
			// iv length prefix
			byte[] ivLen = ByteBuffer.allocate(
					CryptoUtil.getInstance().log2(ivData.length)-1).putInt(
					ivData.length).array();
			// The prefix buffer above is sized by the same bit-length rule as in decryptInternal;
			// for a 16-byte IV, allocate(4).putInt(16) gives the bytes 0, 0, 0, 16.
			byte[] cipherText = cipher.doFinal(plain);
			// ByteArrayOutputStream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The write order of prefix, IV, then ciphertext must match the read order in
			// decryptInternal.
			baos.write(ivLen);
			baos.write(ivData);
			baos.write(cipherText);
			result = baos.toByteArray();
		} catch (NoSuchPaddingException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (InvalidAlgorithmParameterException e) {
		} catch (InvalidKeyException e) {
		} catch (BadPaddingException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (IOException e) {
		}
		// Null if any cipher or stream step threw.
		return result;
	}

}
