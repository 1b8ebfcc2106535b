/*
 * A transfer report exposing its possibly null transfer result.
 */
package unnamed

import com.welvalor.transfer.application.report.entities.TransferResult

interface TransferReport {

    val result: TransferResult?
}
