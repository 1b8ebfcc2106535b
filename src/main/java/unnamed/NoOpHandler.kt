/*
 * Message handler that does nothing and returns true for every message.
 */
package unnamed

import android.os.Message

class NoOpHandler : MessageHandler() {
    override fun processMessage(msg: Message) = true
}
