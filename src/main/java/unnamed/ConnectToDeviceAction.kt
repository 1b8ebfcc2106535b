/*
 * Runs one step of a connection flow between two devices. It posts a scheduled-disconnect event,
 * picks a connection path from the device's role, peer platform and transport, and submits empty
 * results once that path has progressed far enough. executeCodeBeforeWait chooses the path. Each
 * await method subscribes to a TransferSdkFacade stream and calls submitResults from its callback,
 * and some callbacks first chain into awaitTransferFinish. Every subscription, including chained
 * ones, goes into one CompositeDisposable so cancel can drop all pending waits at once.
 */
package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.utils.PeerPlatform
import com.welvalor.transfer.application.transferoperations.operations.ConnectToDeviceInputs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo

class ConnectToDeviceAction : ActionNotify<ConnectToDeviceInputs, EmptyResults>() {
    /**
     * Holds every pending subscription this action makes, including those added from inside
     * callbacks; only cancel empties it.
     */
    private val submitter: CompositeDisposable

    val tag: String = "ConnectToDeviceAction"

    init {
        submitter = CompositeDisposable()
    }

    override fun isSerialAction(): Boolean {
        return true
    }

    @Throws(ParsingActionInputException::class)
    override fun parseInputValues() {
        // executeCodeBeforeWait reads getMacAddress from actionInputs in the non-owner path, so
        // this parsing must have run before it.
        actionInputs = ConnectToDeviceInputs(inputValues)
    }

    override fun executeCodeBeforeWait() {
        // Set before any subscription exists, so every callback below has a value to submit.
        actionResults = EmptyResults()
        // A disconnect event with no data and the scheduled-disconnect source is posted on every
        // run, before any branch is chosen.
        val disconnectEvent = Payload(
            null,
            Payload.EventSource.SCHEDULED_DISCONNECT_EVENT
        )
        ServiceLocator.services().events().post(disconnectEvent)
        // transferRole must already be set, or the !! throws. Group owners branch on transport and
        // then on peer platform; all other devices connect to the peer by MAC.
        if (TransferSdkFacade.transferRole!!.isGroupOwner) {
            if (Settings2.transport === TransportType.CABLE) { //Cable
                // In cable mode results are submitted right after the connection is started,
                // without subscribing to the returned stream.
                TransferSdkFacade.startWifiDirectConnection()
                submitResults(actionResults)
            } else if (TransferSdkFacade.transferRole!!.peerPlatform === PeerPlatform.IOS) {
                // With an iOS peer the owner waits for the connection to come up before deciding
                // whether to wait for the session as well.
                val awaitIosPeerTransfer: Subscription2? = awaitIosPeerTransfer()
                if (awaitIosPeerTransfer != null) {
                    awaitIosPeerTransfer.addTo(submitter)
                }
            } else {
                // For any other peer the owner waits only for a true from the connected stream and
                // then submits.
                val awaitGroupResponse: Subscription2? = awaitGroupResponse()
                if (awaitGroupResponse != null) {
                    awaitGroupResponse.addTo(submitter)
                }
            }
        } else {
            Bonsai.d(tag, "MAC: " + actionInputs.getMacAddress())
            // A non-owner connects to the given MAC and, unless the transport is cable, also waits
            // for the transfer session to finish before submitting.
            val connectToWifiDeviceSubscription: Subscription2? = awaitDeviceConnect()
            if (connectToWifiDeviceSubscription != null) {
                connectToWifiDeviceSubscription.addTo(submitter)
            }
        }
    }

    /**
     * False values are dropped, so only a true from the connected stream reaches the callback,
     * which runs on the main thread. A target endpoint or cable transport submits straight away.
     * Otherwise a second subscription waits for the session to finish, and it is added to
     * submitter so cancel also clears it.
     */
    private fun awaitIosPeerTransfer(): Subscription2? {
        return TransferSdkFacade.startWifiDirectConnection()
            .filter(TrueOnlyFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean?> {
                override fun accept(ignored: Boolean?) {
                    if (TransferSdkFacade.transferRole?.endPoint === EndPoint.TARGET) {
                        submitResults(actionResults)
                    } else if (Settings2.transport === TransportType.CABLE) {
                        submitResults(actionResults)
                    } else {
                        val transferFinishObserver: Subscription2? = awaitTransferFinish()
                        if (transferFinishObserver != null) {
                            transferFinishObserver.addTo(submitter)
                        }
                    }
                }
            })
    }

    private fun awaitDeviceConnect(): Subscription2? {
        // Here the filter comes after observeOn, so false values are dropped on the main thread
        // instead of upstream; which values reach the callback is the same.
        return TransferSdkFacade.connectToWifiDevice(actionInputs.getMacAddress())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(CommunicationReadyFilter)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(ignored: Boolean) {
                    Bonsai.d(tag, "Config.COMMUNICATION_MODE = " + Settings2.transport)
                    if (Settings2.transport === TransportType.CABLE) {
                        Bonsai.d(tag, "submitResults")
                        submitResults(actionResults)
                    } else {
                        val transferFinishObserver: Subscription2? = awaitTransferFinish()
                        if (transferFinishObserver != null) {
                            transferFinishObserver.addTo(submitter)
                        }
                    }
                }
            })
    }

    private fun awaitGroupResponse(): Subscription2? {
        // Unlike the other paths, this callback runs on the IO scheduler, so submitResults is
        // called off the main thread here.
        return TransferSdkFacade.startWifiDirectConnection()
            .observeOn(Schedulers2.io())
            .filter(GroupResponseFilter)
            .subscribe(object : Consumer<Boolean?> {
                override fun accept(ignored: Boolean?) {
                    Bonsai.d(tag, "submitResultswaitForGroupResponse()")
                    submitResults(actionResults)
                }
            })
    }

    private fun awaitTransferFinish(): Subscription2? {
        Bonsai.d(tag, "waitForTransferFinish")

        // Each session that arrives is stored in TransferState together with its completion
        // status, and the status is logged. Results are then submitted for any status, error and
        // Uninitialized included.
        return TransferSdkFacade.observeSessionFinished()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers2.computation())
            .subscribe(object : Consumer<ISession?> {
                override fun accept(session: ISession?) {
                    TransferState.session = session!!
                    TransferState.completionStatus = session.completionStatus

                    // Each branch only logs; no status changes whether results are submitted.
                    when (session.completionStatus) {
                        ITransferEventListener.TransferCompletionStatus.success -> Bonsai.d(
                            tag,
                            "observerTransferCompletionStatus: case Success"
                        )

                        ITransferEventListener.TransferCompletionStatus.partialSuccess -> Bonsai.d(
                            tag,
                            "observerTransferCompletionStatus: case partialSuccess"
                        )

                        ITransferEventListener.TransferCompletionStatus.error -> Bonsai.d(
                            tag,
                            "observerTransferCompletionStatus: case Error"
                        )

                        ITransferEventListener.TransferCompletionStatus.Uninitialized -> Bonsai.d(
                            tag,
                            "observerTransferCompletionStatus: case Uninitialized"
                        )

                        else -> Bonsai.d(
                            tag,
                            "observerTransferCompletionStatus: case else"
                        )
                    }

                    submitResults(actionResults)
                }
            })
    }


    /**
     * Nothing happens on timeout; pending subscriptions stay in submitter until cancel clears
     * them.
     */
    override fun onTimeOut() {
    }

    override fun cancel() {
        // clear disposes every pending subscription but leaves the container usable, so later
        // additions still work.
        submitter.clear()
    }

    companion object {
        /**
         * Passes only true values (Rx 2 emits no nulls). The other two filters behave identically.
         */
        private object TrueOnlyFilter : Predicate<Boolean?> {
            override fun test(b: Boolean): Boolean {
                return b
            }
        }

        private object CommunicationReadyFilter : Predicate<Boolean?> {
            override fun test(b: Boolean): Boolean {
                return b
            }
        }

        private object GroupResponseFilter : Predicate<Boolean?> {
            override fun test(b: Boolean): Boolean {
                return b
            }
        }
    }
}
