/*
 * Starts a transfer of the content types named in the inputs, then submits empty results once the
 * transfer session finishes. parseInputValues stores the correlation id in TransferState.
 * executeCodeBeforeWait maps the names to ContentType values, subscribes to the session-finished
 * stream and then starts the transfer through TransferSdkFacade. The subscription records the
 * finished session in TransferState and is disposed after its first emission. Cancel disposes it
 * early, and a timeout does nothing.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.welvalor.transfer.application.transferoperations.TransferOperationFactory
import com.welvalor.transfer.application.transferoperations.operations.TransferInputs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * transfer starts here
 */
class TransferAction : ActionNotify<TransferInputs, EmptyResults>() {

    private val logTag = "TransferAction"
    /**
     * Holds the session subscription; it is cleared after the first finished session or on cancel.
     */
    private var helper = CompositeDisposable()

    override fun isSerialAction(): Boolean {
        return true
    }

    /**
     * parse input value for list of content types to transfer and store the correlation id
     */
    @Throws(ParsingActionInputException::class)
    override fun parseInputValues() {
        actionInputs = TransferInputs(inputValues)
        TransferState.pendingInteractionId = inputValues.getRawValue(TransferOperationFactory.CORRELATION_ID_INPUT_VALUE_ID)
    }

    override fun executeCodeBeforeWait() {
        actionResults = EmptyResults()
        Bonsai.d(logTag, "transfer...")
        val contentList = ArrayList<ContentType>()
        val items = actionInputs.ContentTypes
        // Matching ignores case: ["Pictures", "SMS", "Docs"] becomes [photos, sms], and "docs" is
        // only logged. A repeated name is added again, because contentList is a plain list.
        val toLowerItems = items.map { it.lowercase() }
        for (item in toLowerItems) {
            when (item) {
                "pictures" -> contentList.add(ContentType.photos)
                "videos" -> contentList.add(ContentType.videos)
                "contacts" -> contentList.add(ContentType.contacts)
                "calendar" -> contentList.add(ContentType.calendar)
                "calllogs" -> contentList.add(ContentType.calllogs)
                "sms" -> contentList.add(ContentType.sms)
                "mms" -> contentList.add(ContentType.mms)
                "audio" -> contentList.add(ContentType.audio)
                else -> Bonsai.e(logTag, "Content  $item  not found")
            }
        }

        TransferState.selectedContentTypes = contentList.toTypedArray()

        // The subscription is added before startTransfer is called, so it is already in place when
        // the session can first finish.
        helper.add(createSessionSubscription())

        TransferSdkFacade.startTransfer(contentList.toTypedArray())
    }

    /**
     * create subscription for the transfer session. submits results once the session has finished
     */
    private fun createSessionSubscription(): Subscription2 {
        return TransferSdkFacade.observeSessionFinished()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { session ->
                    TransferState.completionStatus = session.completionStatus
                    TransferState.session = session
                    submitResults(actionResults)
                    // Disposes this subscription, so only the first finished session submits
                    // results.
                    helper.clear()
                }
    }

    /**
     * A timeout neither submits results nor disposes the subscription.
     */
    override fun onTimeOut() {}
    override fun cancel() {
        // Only the subscription is disposed; nothing here stops the transfer started through
        // TransferSdkFacade.
        helper.clear()
    }
}
