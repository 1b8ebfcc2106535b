/*
 * Contract shared by all providers: encryption of text into cipher text, decryption of cipher
 * bytes back into text, and the provider's type tag.
 */
package com.dordefen.angolib.internal.provider.base;

import com.dordefen.angolib.api.CryptoProviderType;

import java.io.UnsupportedEncodingException;

public interface ICryptoProvider {

	/**
	 * Decryption
	 * 
	 * @param cipher_byteArr
	 * @return plain text
	 */
	public String decryptTxt(byte[] cipher_byteArr);

	/**
	 * Encryption
	 * 
	 * @param plain_txt
	 * @return cipher text
	 * @throws UnsupportedEncodingException
	 */
	public String encryptTxt(String plain_txt)
			throws UnsupportedEncodingException;

	public CryptoProviderType getProviderType();
}
