/*
 * Gets its connection provider injected on construction and, when initialised, calls
 * onSessionDone, which for the Wi-Fi Direct provider starts its state machine.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import javax.inject.Inject

class NetworkElement(private val networkComponent: NetworkComponent) : Initializable {

    private val tag = "NetworkElement"

    @Inject
    lateinit var mConnectionProvider: ConnectionProvider

    init {
        networkComponent.inject(this)
    }

    override fun initConnectionProvider() {
        Bonsai.d(tag,"initConnectionProvider")
        mConnectionProvider.onSessionDone()
    }

}
