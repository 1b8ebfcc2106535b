package com.dordefen.angolib.api.input;

import com.dordefen.angolib.api.input.base.CryptoProviderInput;
import com.dordefen.angolib.internal.util.StringUtil;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.PublicKey;

public class RsaEcbPkcs1BCProviderInput extends CryptoProviderInput {

	private final String mCipherTrans;
	private final String mProvider;
	private final PrivateKey mPrivKey;
	private final PublicKey mPubKey;
	private final Charset mTxtEncoding;

	public RsaEcbPkcs1BCProviderInput(String cipherTrans, String provider, PrivateKey privKey,
			PublicKey pubKey, Charset txtEncoding) {
		mCipherTrans = cipherTrans;
		mProvider = provider;
		mPrivKey = privKey;
		mPubKey = pubKey;
		mTxtEncoding = txtEncoding;
	}

	@Override
	public boolean isValid() {
		return StringUtil.areAllStringsNonEmpty(new String[] { mCipherTrans, mProvider })
				&& (mPrivKey != null || mPubKey != null) && mTxtEncoding != null;
	}

	public String getCipherTrans() {
		return mCipherTrans;
	}

	public String getProvider() {
		return mProvider;
	}

	public PrivateKey getPrivKey() {
		return mPrivKey;
	}

	public PublicKey getPubKey() {
		return mPubKey;
	}

	public Charset getTxtEncoding() {
		return mTxtEncoding;
	}
}
