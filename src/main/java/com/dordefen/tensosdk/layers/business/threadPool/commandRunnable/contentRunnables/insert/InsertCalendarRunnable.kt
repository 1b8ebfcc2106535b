/*
 * Rebuilds calendar data received from the peer. A CalendarContent is created with the app
 * context, filled from the inherited dataJson, then passed to the base insertData as
 * ContentValuesProvider. The app context must still be held, or the !! throws before anything is
 * inserted.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.dal.CalendarContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.ContentValuesProvider
import unnamed.TransferListener

internal class InsertCalendarRunnable(sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {
        val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
        val content = CalendarContent(mAppCtx)
        content.toContentValues(dataJson)
        insertData(ContentType.calendar, content as ContentValuesProvider)
    }
}
