/*
 * Answers a count request: asks the content manager for per-type counts of the requested content
 * types, wraps them in a count message and sends it through the business facade.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.CommandRequest

class CountCommand(commandRequest: CommandRequest) : CommandRunnable(commandRequest) {

    override fun run() {

        // parser sector
        val dataFacade = DataFacade.instance
        val contentManager = dataFacade?.mContentManager
        // Stays null when the data facade or content manager is missing, so the count message is
        // then built from null.
        var detailsResponse: ArrayList<InfoResponseDetails>? = null
        if (dataFacade != null && contentManager != null) {
            detailsResponse = contentManager.getCount(contentTypes.toTypedArray())
        }

        // message factory sector
        val messageFactory = MessageFactory.ControlMessagesFactory.getInstance()
        val message = messageFactory?.createCountMessage(detailsResponse)

        // handler sector
        val businessFacade = BusinessFacade.instance
        businessFacade!!.sendMessage(message)

    }

}
