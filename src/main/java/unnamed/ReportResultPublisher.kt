package unnamed

import com.welvalor.transfer.application.report.entities.TransferResult
import com.squareup.moshi.Moshi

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
          .subscribeOn(Schedulers2.io())
          .subscribe(Consumer { publishResult(it) })
    }

    /**
     * A null report is dropped, but a report whose getResult() is null is still forwarded.
     */
    private fun publishResult(report: TransferReport?) {

        if (report != null){
            resultSubject.onNext(report.getResult())
        }
    }
}
