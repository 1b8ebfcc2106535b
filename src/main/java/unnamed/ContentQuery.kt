package unnamed

/**
 * Helper data class to wrap queries. All parameters of this class match the function parameters of [ContentProviderClient].query
 */
data class ContentQuery(val projection: Array<String?>?, var selection: String?, val selectionArgs: Array<String>?,
                        val sortOrder: String?)
