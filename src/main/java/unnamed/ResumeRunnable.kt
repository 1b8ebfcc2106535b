/*
 * Handles the resume command. It resumes the active transfer session only if the facade, transfer
 * element and session all exist, then always resumes the FTP server library.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.velviria.medialibrary.be.ppareit.swiftp.FtpServerLibrary

class ResumeRunnable(cmdRequest: CommandRequest) : CommandRunnable(cmdRequest) {

    override fun run() {
        BusinessFacade.getInstance()?.transferElement?.activeSession?.resumeActiveSession()
        FtpServerLibrary.getInstance().resume()
    }

}
