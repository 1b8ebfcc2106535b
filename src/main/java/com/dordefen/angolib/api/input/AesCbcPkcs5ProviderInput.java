package com.dordefen.angolib.api.input;

import com.dordefen.angolib.api.input.base.CryptoProviderInput;
import com.dordefen.angolib.internal.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class AesCbcPkcs5ProviderInput extends CryptoProviderInput {

	private final String mAlgo;
	private final String mKeyAlgo;
	private final String mCipherTrans;
	private final String mSeed;
	private final byte[] mIv;
	private final int mKeyByteSize;
	private final Charset mTxtEncoding;

	/**
	 * @param algo        key algorithm of the SecretKeySpec ("AES")
	 * @param keyAlgo     digest that turns the seed into the key ("SHA-256")
	 * @param cipherTrans cipher transformation ("AES/CBC/PKCS5Padding")
	 * @param seed        password the key is derived from
	 * @param iv          fixed IV for encryptTxtWithIV
	 * @param keyByteSize key length in bytes
	 * @param txtEncoding charset of the plain text
	 * @throws UnsupportedEncodingException when no charset is given
	 */
	public AesCbcPkcs5ProviderInput(String algo, String keyAlgo, String cipherTrans, String seed,
			byte[] iv, int keyByteSize, Charset txtEncoding) throws UnsupportedEncodingException {
		if (txtEncoding == null) {
			throw new UnsupportedEncodingException("no text encoding");
		}
		mAlgo = algo;
		mKeyAlgo = keyAlgo;
		mCipherTrans = cipherTrans;
		mSeed = seed;
		mIv = iv;
		mKeyByteSize = keyByteSize;
		mTxtEncoding = txtEncoding;
	}

	@Override
	public boolean isValid() {
		return StringUtil.areAllStringsNonEmpty(new String[] { mAlgo, mKeyAlgo, mCipherTrans, mSeed })
				&& mIv != null && mIv.length > 0 && mKeyByteSize > 0;
	}

	public String getAlgo() {
		return mAlgo;
	}

	public String getKeyAlgo() {
		return mKeyAlgo;
	}

	public String getCipherTrans() {
		return mCipherTrans;
	}

	public String getSeed() {
		return mSeed;
	}

	public byte[] getIv() {
		return mIv;
	}

	public int getKeyByteSize() {
		return mKeyByteSize;
	}

	public Charset getTxtEncoding() {
		return mTxtEncoding;
	}
}
