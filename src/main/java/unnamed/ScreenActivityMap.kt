/*
 * Resolves each ScreenId sent by the engine to the activity class that displays it, and BaseModel
 * uses it to build the launch intent. The table is filled once on first use and only read
 * afterwards. Some screens share an activity, so the class alone does not identify the screen.
 */
package unnamed

import com.welvalor.transfer.application.presentation.contentselectionmvp.ContentSelectionActivity
import com.welvalor.transfer.application.presentation.errormvp.ErrorActivity
import com.welvalor.transfer.application.presentation.instructionsmvp.InstructionsActivity
import com.welvalor.transfer.application.presentation.loginmvp.LoginActivity
import com.welvalor.transfer.application.presentation.paircommonmvp.PairCommonActivity
import com.welvalor.transfer.application.presentation.pairsourcemvp.PairSourceActivity
import com.welvalor.transfer.application.presentation.pairtargetmvp.PairTargetActivity
import com.welvalor.transfer.application.presentation.receivingmvp.ReceivingDataActivity
import com.welvalor.transfer.application.presentation.selectionmessagemvp.SelectionMessageActivity
import com.welvalor.transfer.application.presentation.transfermaimvp.TransferMainActivity
import com.welvalor.transfer.application.presentation.transfersummarymvp.TransferSummaryActivity
import com.welvalor.transfer.application.presentation.trasferringmvp.TransferringActivity

/**
 * Map that connects GUI screens with activities classes.
 *
 */
internal object ScreenActivityMap {

    /**
     * Keyed by enum, so each ScreenId has at most one activity; a second put for the same key
     * would replace the first.
     */
    private val screenActivities: HashMap<ScreenId, Class<*>>


    init {
        screenActivities = HashMap<ScreenId, Class<*>>()
        screenActivities.put(ScreenId.AUTHENTICATION_SCREEN_ID, LoginActivity::class.java)
        // Shares LoginActivity with the authentication screen; BaseModel tells them apart with the
        // silentLogin extra, which is true only here.
        screenActivities.put(ScreenId.SPLASH_SCREEN_ID, LoginActivity::class.java)
        screenActivities.put(ScreenId.MAIN_TRANSFER_SCREEN_ID, TransferMainActivity::class.java)
        screenActivities.put(ScreenId.TARGET_PAIRING_SCREEN_ID, PairTargetActivity::class.java)
        screenActivities.put(ScreenId.SOURCE_PAIRING_SCREEN_ID, PairSourceActivity::class.java)
        screenActivities.put(ScreenId.PAIR_COMMON_SCREEN_ID, PairCommonActivity::class.java)
        // Both common pairing states open PairCommonActivity.
        screenActivities.put(ScreenId.PAIRED_COMMON_SCREEN_ID, PairCommonActivity::class.java)
        screenActivities.put(ScreenId.SELECT_CONTENT_SCREEN_ID, ContentSelectionActivity::class.java)
        screenActivities.put(ScreenId.SELECT_CONTENT_MESSAGE_SCREEN_ID, SelectionMessageActivity::class.java)
        screenActivities.put(ScreenId.TRANSFERRING_SCREEN_ID, TransferringActivity::class.java)
        screenActivities.put(ScreenId.RECEIVING_SCREEN_ID, ReceivingDataActivity::class.java)
        screenActivities.put(ScreenId.TERMINATING_SCREEN_ID, ErrorActivity::class.java)
        screenActivities.put(ScreenId.SOURCE_COMPLETED_SCREEN_ID, TransferSummaryActivity::class.java)
        // Source and target completion both open TransferSummaryActivity.
        screenActivities.put(ScreenId.TARGET_COMPLETED_SCREEN_ID, TransferSummaryActivity::class.java)
        screenActivities.put(ScreenId.P2P_INSTRUCTIONS_SCREEN_ID, InstructionsActivity::class.java)
    }

    /**
     * Every ScreenId value currently has an entry, so null comes back only if a new value is added
     * without a put here; BaseModel then logs and stays on the current screen.
     */
    fun getActivityClass(key: ScreenId): Class<*>? {
        return screenActivities[key]
    }
}
