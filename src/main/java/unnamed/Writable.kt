/*
 * Sink for state machine messages; write may throw IOException.
 */
package unnamed

import java.io.IOException

interface Writable {
    @Throws(IOException::class)
    fun write(message: StateMachineMessage)
}
