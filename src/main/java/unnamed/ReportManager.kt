/*
 * Singleton that starts report generation and republishes finished reports. generateReport reads
 * the network token and queues a ReportSenderTask on one background thread, passing itself as the
 * listener. onReportGenerated then emits each report on reportSubject. Its init block logs
 * ReportSender's send outcomes on the io scheduler.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.welvalor.transfer.application.report.entities.TransferResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors

object ReportManager : ReportListener {

    private val TAG = "ReportManager"

    /**
     * A PublishSubject, so subscribers only get reports emitted after they subscribe.
     */
    val reportSubject = PublishSubject.create<TransferReport>()
    /**
     * One worker thread, so queued tasks run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        ReportSender
            .sentStatusSubject
            .observeOn(Schedulers.io())
            .subscribe(::logSent)

        ReportSender
            .errorSubject
            .observeOn(Schedulers.io())
            .subscribe(::logSendError)
    }

    private fun logSendError(status: Pair<TransferResult, Throwable?>) {
        Bonsai.d(TAG, "report sending error, status: ${status.first}")
    }

    /**
     * Null statuses are dropped without logging.
     */
    private fun logSent(status: String?) {
        if (status != null) {
            Bonsai.d(TAG, "report sent, status: $status")
        }
    }

    override fun onReportGenerated(report: TransferReport) {
        Bonsai.d(TAG, "onReportGenerated: report = $report")
        reportSubject.onNext(report)
    }

    fun generateReport(session: ISession, correlationID: String) {
        val sessionId = NetworkFacade.getInstance().getToken()
        executor.execute(ReportSenderTask(session, sessionId, this, correlationID))
    }
}
