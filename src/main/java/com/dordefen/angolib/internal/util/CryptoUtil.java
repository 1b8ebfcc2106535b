/*
 * Lazily created singleton, guarded by double-checked locking on a volatile field, whose log2
 * actually returns a value's bit length.
 */
package com.dordefen.angolib.internal.util;

public class CryptoUtil {
	
	private static volatile CryptoUtil sInstance = null;

	public static CryptoUtil getInstance()
	{
		if(sInstance == null)
		{
			synchronized(CryptoUtil.class)
			{
				if(sInstance == null)
					sInstance = new CryptoUtil();
			}
		}
		return sInstance;
	}
	
	public int log2(int value)
	{
		// Bit length, not a logarithm: 16 gives 32 - 27 = 5, 15 gives 4, and 0 gives 0.
		int tmp_val = 32 - Integer.numberOfLeadingZeros(value);
		return tmp_val;
	}
}
