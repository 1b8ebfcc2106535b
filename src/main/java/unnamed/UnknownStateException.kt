/*
 * Its message property always returns "State not found", not the constructor text.
 */
package unnamed

class UnknownStateException : Exception("UnknownStateException") {
    override val message: String?
        get() = "State not found"

}
