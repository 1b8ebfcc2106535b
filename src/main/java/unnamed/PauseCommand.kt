/*
 * Pauses work: the active transfer session, if any, is paused, and then the FTP server library is
 * paused whether or not a session existed.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary

class PauseCommand(cmdRequest: CommandRequest) : CommandRunnable(cmdRequest) {
    override fun run() {
        val instance = BusinessFacade.instance
        val transferManager = instance?.transferElement
        val session = transferManager?.activeSession
        session?.pauseActiveSession()

        FtpServerLibrary.getInstance().pause()
    }
}
