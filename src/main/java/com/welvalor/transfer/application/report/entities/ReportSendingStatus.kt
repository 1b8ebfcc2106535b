/*
 * Enum with three values: succes, serverFailure and dataError.
 */
package com.welvalor.transfer.application.report.entities

enum class ReportSendingStatus {
    succes,
    serverFailure,
    dataError
}
