/*
 * Pairs a contact id with that contact's data, held as one string.
 */
package com.dordefen.tensosdk.entities

data class ContactItem(
    var id: String,
    var data: String
)
