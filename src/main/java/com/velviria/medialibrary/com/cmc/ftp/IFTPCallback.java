/*
 * Callback contract for a transfer: progress reported per content type, completion and errors,
 * plus queries for per-type sizes and path pairs.
 */
package com.velviria.medialibrary.com.cmc.ftp;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface IFTPCallback {
	public void onProgress(float progress, String contentType);
	public void onFinished();
	public void onError(String errorMessage);
	public Map<String, Long> getContentSize();
	public List<Pair<String, String>> getPaths(String contentTypeName);
}
