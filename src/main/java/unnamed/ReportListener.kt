/*
 * Callback contract for receiving each finished transfer report.
 */
package unnamed

interface ReportListener {

    fun onReportGenerated(report: TransferReport)
}
