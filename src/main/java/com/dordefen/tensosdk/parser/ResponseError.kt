/*
 * Failure reasons that an InfoResponseDetails can report in its error field.
 */
package com.dordefen.tensosdk.parser

enum class ResponseError {
    noPermissions,
    invalidContent,
    saveFailed
}
