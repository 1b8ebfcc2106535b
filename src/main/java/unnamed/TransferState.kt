/*
 * Process-wide mutable state shared across screens; the lateinit selectedContentTypes and session
 * throw UninitializedPropertyAccessException if read before being assigned. The screenModel
 * extension safe-casts an interaction's data, so data of any other type yields null.
 */
package unnamed

import android.net.wifi.p2p.WifiP2pManager
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

object TransferState {
    /**
     * Written by BaseModel just before each activity launch.
     */
    var currentInteraction: Interaction? = null
    var overallTotalItemsTransfer: HashMap<ContentType, Pair<Int, Int>> = HashMap()
    lateinit var selectedContentTypes: Array<ContentType>
    var completionStatus = ITransferEventListener.TransferCompletionStatus.success
    var p2pChannel: WifiP2pManager.Channel? = null
    var pendingInteractionId: String? = null
    lateinit var session: ISession
}

/**
 * The server's screen model an interaction carries.
 */
val Interaction.screenModel: ScreenModel?
    get() = data as? ScreenModel
