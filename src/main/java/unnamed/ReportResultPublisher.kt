package unnamed

import com.welvalor.transfer.application.report.entities.TransferResult
import com.squareup.moshi.Moshi
import io.reactivex.functions.Consumer

/**
 * Subscribes to ReportManager.reportSubject when this object is first accessed; reports emitted
 * before that are not seen.
 */
object ReportResultPublisher {

    private val moshi = Moshi.Builder()
      .build()

    private val resultAdapter = moshi.adapter(TransferResult::class.java)

    val resultSubject = MessageSubject.create<TransferResult>()

    init {
        ReportManager.reportSubject
          .observeOn(Schedulers2.io())
          .subscribe(Consumer { publishResult(it) })
    }

    /**
     * A null report, or one without a result yet, is dropped (Rx 2 carries no nulls).
     */
    private fun publishResult(report: TransferReport?) {

        if (report != null){
            report.result?.let { resultSubject.onNext(it) }
        }
    }
}
