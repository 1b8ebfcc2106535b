package com.dordefen.angolib.api.input.base;

public abstract class CryptoProviderInput {

	/**
	 * @return true when the input holds everything its provider needs
	 */
	public abstract boolean isValid();
}
