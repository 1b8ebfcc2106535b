/*
 * Base for the providers: the constructor rejects input whose isValid() is false, so subclasses
 * can read the public final mInput without checking it again.
 */
package com.dordefen.angolib.internal.provider.base;

import com.dordefen.angolib.api.exception.InvalidCryptoProviderInput;
import com.dordefen.angolib.api.input.base.CryptoProviderInput;

public abstract class CryptoProvider<T extends CryptoProviderInput> {

	public final T mInput;

	/**
	 * constructor
	 * 
	 * @param input
	 * @throws InvalidCryptoProviderInput
	 */
	public CryptoProvider(T input) throws InvalidCryptoProviderInput {

		// A null input fails here with a NullPointerException before any validity check.
		if (!input.isValid()) {
			throw new InvalidCryptoProviderInput("invalid input!");
		}

		mInput = input;
	}

}
