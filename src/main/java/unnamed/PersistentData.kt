/*
 * Holds the two columns that queryItemsByCategory selects, matched by name.
 */
package unnamed

data class PersistentData(var item_category: Int, var source_item_id: String)
