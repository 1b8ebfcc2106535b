/*
 * Adds one more callback to the handler callbacks, delivering a collection of strings per content
 * type.
 */
package com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import java.io.Serializable

interface ISessionPersistentHandlerListener : ISessionHandlerListener, Serializable {
    fun onPersistentDataReady(persistentDataMap: Map<ContentType, Collection<String>>)
}
