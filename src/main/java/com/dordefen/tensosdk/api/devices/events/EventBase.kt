/*
 * Shared base for events: a numeric code plus an optional, untyped payload.
 */
package com.dordefen.tensosdk.api.devices.events

open class EventBase(val code: Int, val obj: Any?)
