/*
 * KeepAlive that only logs each call, provided by KeepAliveComponent for peer platforms other than
 * Android and iOS.
 */
package unnamed

import com.dordefen.bonsai.Bonsai

class DummyKeepAlive : KeepAlive {

    private val tag = "KeepAliveImplDummy"

    override fun start() {
        Bonsai.d(tag, "start")
    }

    override fun terminate() {
        Bonsai.d(tag, "terminate")
    }

    override fun ping() {
        Bonsai.d(tag, "ping")
    }
}
