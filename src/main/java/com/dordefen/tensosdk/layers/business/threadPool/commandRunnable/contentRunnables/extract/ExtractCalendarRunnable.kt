/*
 * Runnable whose run passes ContentType.calendar to the inherited extractData, so calendar
 * extraction happens on whichever thread runs it.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract

import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.base.ExtractContentBaseRunnable
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

class ExtractCalendarRunnable : ExtractContentBaseRunnable() {

    override fun run() {
        extractData(ContentType.calendar)
    }
}
