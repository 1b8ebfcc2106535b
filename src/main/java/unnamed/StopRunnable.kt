/*
 * Ends the active session when one is reachable, then terminates the entire process with exit
 * status zero.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.CommandRequest

class StopRunnable(cmdRequest: CommandRequest) : CommandRunnable(cmdRequest) {

    private val tag = "StartTransferRunnable"
    override fun run() {
        BusinessFacade.getInstance()?.transferElement?.activeSession?.end()
        System.exit(0)
    }


}
