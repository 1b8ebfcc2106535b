/*
 * Runnable whose run passes ContentType.sms to the inherited extractData, so SMS extraction
 * happens on whichever thread runs it.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract

import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.base.ExtractContentBaseRunnable
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

class ExtractSmsRunnable : ExtractContentBaseRunnable() {

    override fun run() {
        this.extractData(ContentType.sms)
    }
}
