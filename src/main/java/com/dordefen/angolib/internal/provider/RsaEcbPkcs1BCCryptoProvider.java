/*
 * Encrypts text with the input's public key and decrypts with its private key, using the cipher
 * transformation and the named security provider from mInput. Ciphertext travels as Base64 without
 * line wraps. Each call builds a fresh Cipher, so the class keeps no state beyond mInput.
 */
package com.dordefen.angolib.internal.provider;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.dordefen.angolib.api.CryptoProviderType;
import com.dordefen.angolib.api.exception.InvalidCryptoProviderInput;
import com.dordefen.angolib.api.input.RsaEcbPkcs1BCProviderInput;
import com.dordefen.angolib.internal.provider.base.CryptoProvider;
import com.dordefen.angolib.internal.provider.base.ICryptoProvider;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEcbPkcs1BCCryptoProvider extends
		CryptoProvider<RsaEcbPkcs1BCProviderInput> implements ICryptoProvider {

	/**
	 * constructor
	 * 
	 * @param input
	 * @throws InvalidCryptoProviderInput
	 */
	public RsaEcbPkcs1BCCryptoProvider(RsaEcbPkcs1BCProviderInput input)
			throws InvalidCryptoProviderInput {
		super(input);
	}

	/**
	 * Returns null instead of throwing when provider lookup, key setup, padding or block size
	 * fails; runtime exceptions are not caught here.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String decryptTxt(byte[] cipher_txt) {

		byte[] result = null;
		byte[] cipher = null;
		String plain_txt = null;

		try {

			// 1. decode base64 cipher text
			cipher = Base64.decode(cipher_txt, Base64.DEFAULT);

			// 2. init cipher
			Cipher cipher_engine = Cipher.getInstance(mInput.getCipherTrans(),
					mInput.getProvider());
			// Decryption needs the private key, and the whole decoded array goes to a single
			// doFinal call.
			cipher_engine.init(Cipher.DECRYPT_MODE, mInput.getPrivKey());

			// 3. decryption
			result = cipher_engine.doFinal(cipher);

			// 4. byte[] to plain_txt
			plain_txt = new String(result, mInput.getTxtEncoding());

		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchProviderException e) {
		} catch (NoSuchPaddingException e) {
		} catch (InvalidKeyException e) {
		} catch (BadPaddingException e) {
		} catch (IllegalBlockSizeException e) {
		}

		return plain_txt;
	}

	/**
	 * The catch-all Throwable means any failure, including a null plain_txt reaching getBytes,
	 * yields null instead of an exception.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String encryptTxt(String plain_txt)
			throws UnsupportedEncodingException {

		byte[] result = null;
		String cipher_txt = null;

		try {

			// 1. init cipher
			Cipher cipher_engine = Cipher.getInstance(mInput.getCipherTrans(),
					mInput.getProvider());
			// The whole plaintext is encrypted in one doFinal with no chunking, so it must fit in
			// a single RSA block for the key size.
			cipher_engine.init(Cipher.ENCRYPT_MODE, mInput.getPubKey());

			// 2. encryption
			result = cipher_engine.doFinal(plain_txt.getBytes(mInput
					.getTxtEncoding()));

			// 3. byte[] to cipher_txt
			cipher_txt = new String(Base64.encode(result, Base64.NO_WRAP),
					mInput.getTxtEncoding());

		} catch (NoSuchAlgorithmException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (NoSuchPaddingException e) {
		} catch (NoSuchProviderException e) {
		} catch (InvalidKeyException e) {
		} catch (BadPaddingException e) {
		} catch (Throwable e) {
		}

		// Null on any failure.
		return cipher_txt;
	}

	@Override
	public CryptoProviderType getProviderType() {
		return CryptoProviderType.RSA_ECB_PKCS1_BC;
	}

}
