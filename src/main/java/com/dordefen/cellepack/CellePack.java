package com.dordefen.cellepack;

import android.content.Context;

import com.dordefen.cellepack.keyboard.KeyboardUtil;
import com.dordefen.cellepack.storage.StorageUtil;

/**
 * Entry point of the library: hands out its keyboard and storage helpers.
 */
public class CellePack {

    public static KeyboardUtil getKeyboardUtil() {
        return KeyboardUtil.getInstance();
    }

    public static StorageUtil getStorageUtil(Context context) {
        return StorageUtil.getInstance(context);
    }
}
