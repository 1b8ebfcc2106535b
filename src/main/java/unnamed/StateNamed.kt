/*
 * Supplies the name that State logs when a state is entered.
 */
package unnamed

interface StateNamed {
    val stateName: String

    companion object {
        private const val enabled = true
    }
}
