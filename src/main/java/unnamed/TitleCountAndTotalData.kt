/*
 * Immutable value holding a title, a count with its total, and a bitmap.
 */
package unnamed

import android.graphics.Bitmap

data class TitleCountAndTotalData (
    val title: String,
    val count: Int,
    val total: Int,
    val image: Bitmap)
