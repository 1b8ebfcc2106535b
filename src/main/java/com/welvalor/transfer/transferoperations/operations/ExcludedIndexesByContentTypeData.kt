/*
 * Groups eight collections of string ids, one per content kind. Each defaults to an empty
 * ArrayList, so an instance built without arguments holds empty lists, not null.
 */
package com.welvalor.transfer.transferoperations.operations

import android.support.annotation.Keep

@Keep
data class ExcludedIndexesByContentTypeData(var contactIds: Collection<String> = ArrayList(),
                                            var callLogsIds: Collection<String> = ArrayList(),
                                            var smsIds: Collection<String> = ArrayList(),
                                            var mmsIds: Collection<String> = ArrayList(),
                                            var photoIds: Collection<String> = ArrayList(),
                                            var videoIds: Collection<String> = ArrayList(),
                                            var audioIds: Collection<String> = ArrayList(),
                                            var calendarIds: Collection<String> = ArrayList())
