/*
 * Selects the FTP or cross implementations when MediaModule builds the server and client.
 */
package unnamed

enum class MediaType {
    FTP,
    CROSS
}
