/*
 * Callback through which generated report data is handed back once gathered.
 */
package unnamed

interface ReportDataListener {
    fun onReportDataReady(generatedReportData: GeneratedReportData)
}
