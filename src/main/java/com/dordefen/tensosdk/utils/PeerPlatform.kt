package com.dordefen.tensosdk.utils

/**
 * The platform the peer phone runs.
 */
enum class PeerPlatform {
    Android,
    IOS,
    OTHER
}
