/*
 * Names two message formats, CHAT and JSON, as plain constants.
 */
package unnamed

enum class MessageFormat2 {
    CHAT,
    JSON
}
