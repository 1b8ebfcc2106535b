package com.dordefen.tensosdk.layers.data.dal.base

import unnamed.MediaCategory

/**
 * The kinds of content a transfer moves. The constant names are the wire values; intValue is what
 * the database stores and an iOS peer sends.
 */
enum class ContentType(val intValue: Int, val cateogry: MediaCategory) {
    contacts(0, MediaCategory.NON_MEDIA),
    calllogs(1, MediaCategory.NON_MEDIA),
    calendar(2, MediaCategory.NON_MEDIA),
    sms(3, MediaCategory.NON_MEDIA),
    mms(4, MediaCategory.NON_MEDIA),
    audio(5, MediaCategory.MEDIA),
    photos(6, MediaCategory.MEDIA),
    videos(7, MediaCategory.MEDIA);

    /** Media rows carry a file size (the store's size column); the other kinds have none. */
    fun hasSizeColumn(): Boolean = cateogry == MediaCategory.MEDIA

    companion object {
        @JvmStatic
        fun fromIntValue(value: Int): ContentType? = values().firstOrNull { it.intValue == value }
    }
}
