/*
 * Serial action that reads a device id from its inputs, queries stored persistent item ids for
 * eight content types, and reports them as one JSON string. executeCodeBeforeWait creates an empty
 * TransferActionResults and then starts the query. Only onPersistentQueryResult answers: it builds
 * an ExcludedIndexesByContentTypeData from the id map, serializes it with the device's Moshi
 * instance, stores the JSON and submits the results. parseInputValues has to run before the query
 * so that actionInputs holds the device id.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.dordefen.tensosdk.layers.data.app.IDbOperationListener
import com.dordefen.tensosdk.layers.data.app.TensoAppDb.ResultStatus
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.welvalor.transfer.transferoperations.operations.ExcludedIndexesByContentTypeData
import com.welvalor.transfer.transferoperations.operations.GetTransferredIdsInputs
import com.squareup.moshi.JsonAdapter

class  GetTransferredIdsAction  : ActionNotify<GetTransferredIdsInputs, TransferActionResults>() {
    override fun isSerialAction(): Boolean {
        return true
    }


    @Throws(ParsingActionInputException::class)
    override fun parseInputValues() {
        // executeCodeBeforeWait later reads the device id from this object.
        actionInputs = GetTransferredIdsInputs(inputValues)
    }


    override fun executeCodeBeforeWait() {
        // A new results object is created for each execution, before the query starts, so the
        // callback always has one to fill.
        actionResults = TransferActionResults()
        TransferSdkFacade.transferDevice.getPersistentDataItems(
            actionInputs.getDeviceId(), getContentTypes(),
            object : IDbOperationListener {
                // Only onPersistentQueryResult sets and submits results; this callback and the
                // next three leave actionResults untouched.
                override fun onQueryResult(
                    resultStatus: ResultStatus,
                    resultCode: Int,
                    itemsList: List<SessionPersistentItem>
                ) {

                }

                override fun onInsertResult(
                    resultStatus: ResultStatus,
                    resultCode: Int,
                    idsList: List<Long>?
                ) {

                }

                override fun onUpdateResult(
                    resultStatus: ResultStatus,
                    resultCode: Int,
                    idsList: List<Long>?
                ) {

                }

                override fun onDeleteResult(
                    resultStatus: ResultStatus,
                    resultCode: Int,
                    idsList: List<Long>?
                ) {

                }


                override fun onPersistentQueryResult(
                    resultStatus: ResultStatus,
                    resultCode: Int,
                    ids: Map<ContentType, Collection<String>>?
                ) {
                    val adapter: JsonAdapter<ExcludedIndexesByContentTypeData> =
                        TransferSdkFacade.transferDevice.moshi.adapter<ExcludedIndexesByContentTypeData>(
                            ExcludedIndexesByContentTypeData::class.java
                        )
                    // A null map or a missing type becomes an empty list, so all eight fields are
                    // always set. For example, a map holding only photos gives the photo ids plus
                    // seven empty lists.
                    val externalIds = ExcludedIndexesByContentTypeData(
                        ids?.get(ContentType.contacts)?:ArrayList<String>(),
                        ids?.get(ContentType.calllogs)?:ArrayList<String>(),
                        ids?.get(ContentType.sms)?:ArrayList<String>(),
                        ids?.get(ContentType.mms) ?: ArrayList<String>(),
                        ids?.get(ContentType.photos) ?: ArrayList<String>(),
                        ids?.get(ContentType.videos) ?: ArrayList<String>(),
                        ids?.get(ContentType.audio) ?: ArrayList<String>(),
                        ids?.get(ContentType.calendar) ?: ArrayList<String>())

                    // The JSON becomes the single output value of TransferActionResults.
                    actionResults.setResultJson(adapter.toJson(externalIds).toString())

                    // Results are submitted only from this callback, so if it never fires, nothing
                    // is submitted.
                    submitResults(actionResults)
                }
            }
        )


    }
    /**
     * These eight types are queried. A type added here is not reported unless
     * onPersistentQueryResult also reads it.
     */
    private fun getContentTypes(): ArrayList<ContentType> {
        val contentTypes = java.util.ArrayList<ContentType>()
        contentTypes.add(ContentType.videos)
        contentTypes.add(ContentType.audio)
        contentTypes.add(ContentType.photos)
        contentTypes!!.add(ContentType.mms)
        contentTypes.add(ContentType.sms)
        contentTypes.add(ContentType.calllogs)
        contentTypes.add(ContentType.contacts)
        contentTypes.add(ContentType.calendar)
        return contentTypes
    }


    /**
     * Both are empty, so a timeout or cancel neither submits results nor stops the query.
     */
    override fun onTimeOut() {}
    override fun cancel() {}
}
