/*
 * Reshapes content and detail records into per-type collections, joins ids into the parenthesised
 * string that DataPersistenceQueryBuilder binds for its instr-based exclusion, and converts a Long
 * to and from eight little-endian bytes. openParen and closeParen are shared with that builder so
 * both sides wrap ids alike.
 */
package unnamed

import android.util.Pair
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.Content
import java.nio.ByteBuffer

object ContactsSqlUtils {

    val openParen = "("
    val closeParen = ")"

    fun getContentTypes(contentSet: Set<Content>): ArrayList<ContentType>? {
        var contentTypes: ArrayList<ContentType> = ArrayList(contentSet.size)
        contentSet.forEach {
            contentTypes.add(it.contentType)
        }

        return contentTypes
    }

    /**
     * A content type gets an empty list as soon as it appears, even when it has no data or no
     * paths. Ids whose fullPath is null are skipped, and a null input gives an empty map.
     */
    fun groupDetailsByType(details: ArrayList<InfoResponseDetails>?)
            : HashMap<ContentType, ArrayList<Pair<String, String>>> {
        val result = HashMap<ContentType, ArrayList<Pair<String, String>>>()
        details?.forEach { detailsInfo ->
            if (result[detailsInfo.contentType] == null) {
                result[detailsInfo.contentType] = ArrayList()
            }
            detailsInfo.infoResponseData?.let { infoResponseData ->
                infoResponseData.details?.let { contentIds ->
                    val list = result[detailsInfo.contentType]
                    contentIds.forEach { contentDetails ->
                        if (contentDetails.fullPath != null) {
                            list!!.add(Pair(contentDetails.id, contentDetails.fullPath!!))
                        }
                    }
                }
            }
        }

        return result
    }

    fun buildContents(persistentDataMap: Map<ContentType, Collection<String>>,
                      categorizedContent: Map<MediaCategory, List<ContentType>>?)
            : Collection<Content> {
        val result = ArrayList<Content>()

        categorizedContent?.values?.map {
            it.forEach { contentType ->
                result.add(Content(contentType,
                    persistentDataMap.getOrElse(contentType){ hashSetOf() }.toSet()))
            }
        }

        return result
    }

    /**
     * Wraps each id in parentheses with no separator, so ["5", "9"] becomes "(5)(9)". An empty
     * array gives an empty string.
     */
    fun joinIdsForInClause(contactsIds: Array<String>): String {
        val result = StringBuilder()

        contactsIds.forEach {
            result.append("$openParen$it$closeParen")
        }

        return result.toString()
    }

    fun toBytes(value: Long): ByteArray {
        val buffer = ByteBuffer.allocate(java.lang.Long.BYTES)
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
        buffer.putLong(0, value)
        return buffer.array()
    }

    /**
     * Expects exactly eight bytes. Fewer throw on reading, because flip sets the limit to the
     * count written, and more overflow the eight-byte buffer.
     */
    fun toLong(bytes: ByteArray): Long {
        val buffer = ByteBuffer.allocate(java.lang.Long.BYTES)
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
        buffer.put(bytes, 0, bytes.size)
        buffer.flip()//need flip
        return buffer.long
    }
}
