package unnamed

/**
 * A part of the business layer that is started once, after it is built.
 */
interface Initializable {
    fun initConnectionProvider()

    fun initialize() = initConnectionProvider()
}
