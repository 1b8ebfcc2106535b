/*
 * Adds encryption with the IV configured by the caller to the base provider contract.
 */
package com.dordefen.angolib.internal.provider.base;

public interface ICryptoProviderIv extends ICryptoProvider {

	/**
	 * Encryption
	 * 
	 * @param txt_str
	 * @return cipher text
	 */
	public String encryptTxtWithIV(String txt_str);

}
