package unnamed

import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper
import com.fendevex.shindan.utils.NetworkStateReceiver
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.welvalor.transfer.application.report.entities.TransferResult
import android.content.IntentFilter
import android.net.ConnectivityManager
import java.util.LinkedList
import rx.Observer
import io.reactivex.functions.Consumer

/**
 * Queues results and sends them one at a time; connectivity changes trigger the next send.
 */
object ReportSender : NetworkStateReceiver.NetworkStateListener {
    /**
     * A null result queues nothing but still tries to send queued reports.
     */
    @Synchronized
    private fun innerSendReport(result: TransferResult?) {
        if (result != null) {
            pendingReports.add(result)
        }

        Bonsai.d(tag, "innerSendReport: got report!")

        // One queued report is sent here; each further one follows once the previous send returns a status.
        if (NetworkInfoHelper.isConnected()) {
            doSendReports()
        }

        // Registered on every incoming result, including when the send above already started. The
        // receiver stays registered until a send returns a status and no report is left queued.
        BusinessFacade.getInstance()?.mAppCtxt?.get()?.registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        networkReceiver.addListener(this)
    }

    @Synchronized
    private fun doSendReports() {
        if (!pendingReports.isEmpty()) {
            // Taken off the queue before sending; a failed send is reported on errorSubject and is
            // not queued again.
            val result = pendingReports.pop()

            Bonsai.d(tag, "doSendReports: report: $result")

            NetworkFacade.getInstance().sendObserved(9,
                result, object : Observer<String> {
                    override fun onCompleted() {
                        Bonsai.d(tag, "completed ")
                    }

                    override fun onError(error: Throwable?) {
                        Bonsai.e(tag, "Error sending report: ", error)
                        errorSubject.onNext(Pair(result, error))
                    }

                    override fun onNext(t: String?) {
                        handleSendStatus(t)
                    }

                    private fun handleSendStatus(status: String?) {
                        // Null statuses are ignored and leave the receiver registered.
                        if (status is String) {
                            Bonsai.d(tag, "Report sent status: $status")
                            sentStatusSubject.onNext(status)
                            // The receiver is unregistered once, when no queued report is left;
                            // a second unregister would throw.
                            synchronized(this@ReportSender) {
                                if (pendingReports.isEmpty()) {
                                    BusinessFacade.getInstance()?.mAppCtxt?.get()?.unregisterReceiver(networkReceiver)
                                } else {
                                    doSendReports()
                                }
                            }
                        }
                    }
                });
        }
    }

    val tag = "ReportSender"
    val networkReceiver = NetworkStateReceiver()
    /**
     * FIFO order: add appends at the tail and pop takes from the head.
     */
    private val pendingReports = LinkedList<TransferResult>()
    val sentStatusSubject = MessageSubject.create<String>()
    val errorSubject = MessageSubject.create<Pair<TransferResult, Throwable?>>()

    /**
     * Each reconnect starts sending the queued reports, one after another.
     */
    override fun onConnected() {
        doSendReports()
    }

    override fun onDisconnected() {

    }

    /**
     * Wires ReportResultPublisher's results into this sender the first time ReportSender is
     * accessed.
     */
    init {
        ReportResultPublisher.resultSubject
            .observeOn(Schedulers2.io())
            .subscribe(Consumer { innerSendReport(it) })
    }
}
