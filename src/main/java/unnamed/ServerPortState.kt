package unnamed

import android.os.Message
import kotlin.math.max

// The start state: turns Wi-Fi off, handing msg.arg1 (the tries), never below zero, to the helper.

class ServerPortState : MessageHandler() {
    override fun enter(msg: Message) {
        // A negative arg1 becomes 0. For example, -1 gives 0 and 8080 stays 8080.
        val port = max(msg.arg1, 0)
        WiFiP2pHelper.turnOffWiFi(port)
    }
}
