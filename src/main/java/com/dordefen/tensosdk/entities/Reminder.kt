/*
 * Pairs two Int values, an offset and a method, for one reminder.
 */
package com.dordefen.tensosdk.entities

data class Reminder (
    var reminderOffset: Int,
    var reminderMethod: Int
)
