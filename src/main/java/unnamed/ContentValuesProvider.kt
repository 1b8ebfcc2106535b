package unnamed

import android.content.ContentValues

/**
 * Provides the [ContentValues] of a data source.
 */
interface ContentValuesProvider {
    /**
     * @param key empty by default.
     */
    fun getValues(key: String? = ""): Collection<ContentValues>
}
