/*
 * Builds ContentQuery filters that leave out rows whose ids are already recorded, and can add a
 * positive-size condition. When the device's SQLite supports instr, all ids travel as one bound
 * string from ContactsSqlUtils.joinIdsForInClause. Otherwise a not-in list with one placeholder
 * per id is built, capped at 999 ids. A query whose four fields are null means no filtering and is
 * returned whenever there is nothing to exclude.
 */
package unnamed

import android.provider.BaseColumns
import android.provider.OpenableColumns
import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.contactsutil.util.SQLiteUtils
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

object DataPersistenceQueryBuilder {
    private val TAG = "PersistentDataUtils"

    private val idColumn = BaseColumns._ID
    private val sizeColumn = OpenableColumns.SIZE
    private val andOperator = "and"

    fun createQueryForDataPersistence2(contentType: ContentType): ContentQuery {
        // Requires BusinessFacade.instance and its withDataPersistence value to be non-null; the
        // double-bang throws otherwise.
        val withDataPersistence = BusinessFacade.instance?.withDataPersistence!!
        if (!withDataPersistence) {
            return ContentQuery(null, null, null, null)
        }

        Bonsai.d(TAG, "createQueryForDataPersistence(contentType: ContentType): data " +
                "persistence mode was activated, building query with selection & selection args")
        val sessionHandler =
            BusinessFacade.instance?.transferElement?.activeSession?.sessionHandler

        // Only a PersistentSessionHandler supplies the completed-file ids, read per content type
        // from subscribeCompleteFileProgress().
        if (sessionHandler is PersistentSessionHandler) {
            val excludedIds = sessionHandler.subscribeCompleteFileProgress()[contentType]
            if (excludedIds.isNullOrEmpty()) {
                Bonsai.d(TAG, "createQueryForDataPersistence: data persistent mode activated, " +
                        "no excluded ids exist for content type: $contentType")
                return ContentQuery(null, null, null, null)
            } else {
                Bonsai.d(TAG, "createQueryForDataPersistence: excluded ids exist for content " +
                        "type: $contentType")
                var selection: String?
                var selectionArgs: Array<String>
                if (SQLiteUtils.isInstrFunctionSupported()) {
                    val allArgs = excludedIds.toTypedArray()
                    // Uses one placeholder however many ids there are, so this branch has no
                    // parameter cap. Rows are kept where instr of the id within the joined string
                    // is not positive.
                    selection = " instr(?, ${ContactsSqlUtils.openParen}${idColumn}${ContactsSqlUtils.closeParen}) <= 0"
                    selectionArgs = arrayOf(ContactsSqlUtils.joinIdsForInClause(allArgs))
                } else {
                    // Matches SQLite's long-standing default limit on bound parameters. Ids after
                    // the first 999 are not excluded.
                    val maxArgs = 999
                    Bonsai.w(TAG, "createQueryForDataPersistence(contentType: ContentType): " +
                            "inStr function not supported on device, taking only $maxArgs args for query")
                    val args = excludedIds.take(maxArgs).toTypedArray()
                    // For ids ["5", "9"] this yields " _id not in (?, ?)", with those two ids as
                    // the arguments.
                    selection = " $idColumn not in ${args.joinToString(", ", "(", ")") { "?" }}"
                    selectionArgs = args
                }

                return ContentQuery(null, selection, selectionArgs, null)
            }
        } else {
            Bonsai.e(TAG, "createQueryForDataPersistence: data persistent mode activated, but " +
                    "session handler is not of type Persistent")
            return ContentQuery(null, null, null, null)
        }
    }

    /**
     * Uses the same two strategies as above, but takes the ids as a parameter instead of reading
     * them from the session. An empty collection yields the empty query.
     */
    fun createQueryForExcludedIds(excludedIds: Collection<String>): ContentQuery? {
        if (excludedIds.isEmpty()) {
            return ContentQuery(null, null, null, null)
        }

        if (SQLiteUtils.isInstrFunctionSupported()) {
            val selection = " instr(?, ${ContactsSqlUtils.openParen}${idColumn}${ContactsSqlUtils.closeParen}) <= 0"
            val idsArray = excludedIds.toTypedArray()
            return ContentQuery(null, selection, arrayOf(ContactsSqlUtils.joinIdsForInClause(idsArray)), null)

        } else {
            Bonsai.w(TAG, "createQueryForDataPersistence(excludedIds: Collection<String>): " +
                    "inStr function not supported on device, taking only 999 args for query")
            val idsArray = excludedIds.take(999).toTypedArray()
            val selection = " $idColumn not in ${idsArray.joinToString(", ", "(", ")"){"?"}}"
            return ContentQuery(null, selection, idsArray, null)
        }
    }

    /**
     * A non-null query is changed in place and returned. For the selection " _id not in (?)" the
     * result is " _id not in (?) and _size > 0", and an empty selection becomes just the size
     * test.
     */
    fun appendSizeCondition(query: ContentQuery?, type: ContentType): ContentQuery {
        val result = query ?: ContentQuery(null, null, null, null)

        if (type.hasSizeColumn()) {
            if (TextUtils.isEmpty(result.selection).not()) {
                result.selection += " $andOperator $sizeColumn > 0"

            } else {
                result.selection = "$sizeColumn > 0"
            }
        }

        return result
    }
}
