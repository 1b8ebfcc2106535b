/*
 * Receives progress, success and failure notifications for a connection attempt.
 */
package com.dordefen.tensosdk.api.ConectionUtils

interface IConnectionCallback {
    fun onConnectionProgress()
    fun onConnectionSuccess()
    fun onConnectionFailed()
}
