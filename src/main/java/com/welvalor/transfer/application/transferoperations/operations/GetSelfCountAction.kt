/*
 * A serial action that asks the transfer device for per-content-type counts through selfCount,
 * using the IDs grouped by content type from its inputs. It returns the counts as a JSON array
 * string in PeerIdResults. performAction reads the actionInputs that parseInputValues builds, and
 * cancelling does nothing.
 */
package com.welvalor.transfer.application.transferoperations.operations

import android.support.annotation.Keep
import com.fendevex.diagnostics.sdk.businessComponents.base.Action
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.welvalor.transfer.transferoperations.operations.GetSelfCountInputs
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import unnamed.PeerIdResults
import unnamed.TransferSdkFacade

class GetSelfCountAction : Action<GetSelfCountInputs, PeerIdResults>() {
    override fun isSerialAction() = true

    @Throws(ParsingActionInputException::class)
    override fun parseInputValues() {
        actionInputs = GetSelfCountInputs(inputValues)
    }

    @Throws(InterruptedException::class)
    override fun performAction() {
        val peerIdResults = PeerIdResults()
        // The results object is attached before the device call, so the action already holds
        // results if selfCount throws.
        actionResults = peerIdResults


        val infoResponseDetailsList = TransferSdkFacade.transferDevice.selfCount(actionInputs.getIdsByContentType())
        val countTestResults = mutableListOf<CountTestResult>()

        // A null list leaves countTestResults empty, which serializes to "[]".
        if(infoResponseDetailsList != null)
        {
            for (infoResponseDetails in infoResponseDetailsList)
            {

                val infoResponseData = infoResponseDetails.infoResponseData
                // Missing response data counts as zero items and zero bytes, so every returned
                // entry still yields a result.
                val count = infoResponseData?.count ?: 0
                val size = infoResponseData?.size ?: 0L
                // Photos are reported under the "Pictures" label
                val result = if(infoResponseDetails.contentType.name == "photos") {
                    CountTestResult("Pictures", count, size)
                } else {
                    // Other names have their first letter uppercased, for example "videos" becomes
                    // "Videos".
                    CountTestResult(infoResponseDetails.contentType.name.capitalize(), count, size)
                }

                countTestResults.add(result)
            }
        }
        // The adapter uses the Json names, so each element serializes like
        // {"contentType":"Pictures","count":3,"totalSize":2048}.
        val selfJsonAdapter: JsonAdapter<Array<CountTestResult>> = TransferSdkFacade.transferDevice.moshi.adapter(Array<CountTestResult>::class.java)
        val data = selfJsonAdapter.toJson(countTestResults.toTypedArray())

        peerIdResults.value = data.toString()
    }

    override fun onCancel() {
    }

    @Keep
    data class CountTestResult(@Json(name = "contentType") var contentType : String,
                               @Json(name = "count") var count : Int,
                               @Json(name = "totalSize") var totalSize: Long)
}
