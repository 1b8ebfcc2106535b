/*
 * Enumerates exactly two categories, MEDIA and NON_MEDIA.
 */
package unnamed

enum class MediaCategory {
    MEDIA,
    NON_MEDIA
}
