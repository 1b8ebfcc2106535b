/*
 * Immutable progress snapshot for one content category: items and bytes transferred, each beside
 * its total.
 */
package unnamed

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

data class UpdateProgressData(
    val category: ContentType,
    val nubElementsTransferred: Int,
    val totalElementItems: Int,
    val totalBytesTransferred: Long,
    val totalCategoryBytes: Long)
