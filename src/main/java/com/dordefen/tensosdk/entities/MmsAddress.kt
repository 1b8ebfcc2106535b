/*
 * Holds one MMS address, with its type and charset kept as plain integers.
 */
package com.dordefen.tensosdk.entities

data class MmsAddress (var address: String, var addressType: Int, var addressCharset: Int)
