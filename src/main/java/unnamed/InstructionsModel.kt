/*
 * Builds and maintains the instructions screen's state from the current screen model and live
 * Wi-Fi P2P group events. getInstructionsData lazily reads titles, texts, role and the
 * instructions table into one cached InstructionsData whose row list is the same observable list
 * the presenter's adapter shows. Group info emissions append the network name and passphrase to
 * matching rows and re-notify the list; a successful connection sends workflow payloads and drops
 * all subscriptions. getInstructionsData must run before any group info arrives, since
 * applyGroupInfo dereferences the cached data with !!.
 */
package unnamed

import android.app.Activity
import android.databinding.ObservableArrayList
import android.net.wifi.p2p.WifiP2pGroup
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class InstructionsModel(activity: Activity) : BaseModel(activity), AtomicActivityListener {


    /**
     * Cache filled on the first getInstructionsData call; later calls return it unchanged.
     */
    private var instructionsData: InstructionsData? = null

    private val tag3 = "InstructionsModel"

    /**
     * Keys looked up in the screen model for strings, the instructions table and the rows to fill.
     */
    private val selectedRoleKey = "SelectedRoleID"
    private val targetTitleKey = "TargetDeviceTitleID"
    private val sourceTitleKey = "SourceDeviceTitleID"
    private val subtitleKey = "SubtitleTextID"
    private val footerKey = "FooterTextID"
    private val instructionsKey = "InstructionsTableID"
    private val networkCellKey = "NetworkSelectionCell"
    private val passwordCellKey = "PasswordCell"

    /**
     * Read once at construction; a null session leaves every text empty and makes loadInstructions
     * throw.
     */
    private val session: ScreenModel? = TransferState.currentInteraction?.screenModel

    /**
     * Shared with the presenter, which binds this same list to the recycler view.
     */
    var instructions = ObservableArrayList<InstructionsRowData>()

    private val subscriptions = CompositeDisposable()

    fun getInstructionsData(): Any {
        if (instructionsData == null) {

            // Runs only once because of the cache check, so rows are not appended twice.
            loadInstructions()
            val mainTitle = session?.request?.title?.text ?: ""
            val subtitle = session?.findStringItem(subtitleKey) ?: ""
            val footerText = session?.findStringItem(footerKey) ?: ""

            val sourceTitle = session?.findStringItem(sourceTitleKey) ?: ""
            val targetTitle = session?.findStringItem(targetTitleKey) ?: ""
            val selectedRole = session?.findStringItem(selectedRoleKey) ?: ""
            // Throws IllegalArgumentException when the upper-cased role text names no DeviceRole
            // constant, including when the item is missing and the fallback is used.
            val role = DeviceRole.valueOf(selectedRole.toUpperCase())

            instructionsData = InstructionsData(mainTitle, subtitle, footerText, sourceTitle, targetTitle, role, instructions)
        }

        return instructionsData as InstructionsData

    }

    private fun loadInstructions() {
        // !! throws NullPointerException when there is no session or no option under the
        // instructions table key.
        val confTable = session?.findOption(instructionsKey)!!

        // Rows are numbered from 1 in table order, so the third row gets index "3".
        var index = 1
        for (r in confTable.rows) {
            val cellKey = r.key ?: ""
            val cellValue = r.value ?: ""
            val iconUrl = r.imageUrl
            val logo = ImageLoader.getInstance().getBitmap(iconUrl)

            val currRow = InstructionsRowData(cellKey, index.toString(), cellValue, logo)
            instructions.add(currRow)
            index++
        }
    }

    /**
     * Subscriptions start as soon as the model is created, before start has asked for any data.
     */
    init {
        TransferSdkFacade.observeGroupInfo().subscribe { g -> applyGroupInfo(g) }.addTo(subscriptions)
        // Only true emissions trigger cleanUp; false emissions are ignored.
        TransferSdkFacade.observeConnectedToGroup().filter { it }.subscribe { cleanUp() }.addTo(subscriptions)
    }

    fun registerCallback() {
        // Registers this model as the atomic activity callback with the stage status.
        workflowEngine.sendPayload(Payload(this, Payload.EventSource.AA_SET_CALLBACK).apply { status = stage })
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable.
     */
    fun dispose() = subscriptions.clear()

    private fun applyGroupInfo(group: WifiP2pGroup) {
        val ssid = group.networkName
        appendNetworkName(ssid)
        val pass = group.passphrase
        appendPassword(pass)
        // Reassigning the same list only fires its setter, so bound views refresh.
        instructionsData!!.instructions = instructions
    }

    /**
     * The listener callbacks are left empty; only registration and cleanUp use this listener.
     */
    override fun onActivityEvent(activity: AtomicActivity?) {
    }

    override fun onSetEvent(set: AtomicActivitySet?) {
    }

    override fun onFinished() {}

    private fun cleanUp() {
        // Sends the callback payload with startLevel status, then an empty payload, then drops the
        // group subscriptions so no further updates arrive.
        workflowEngine.sendPayload(Payload(this, Payload.EventSource.AA_SET_CALLBACK).apply { status = startLevel })
        workflowEngine.sendPayload(Payload<Any?>(null, Payload.EventSource.EMPTY))
        subscriptions.clear()
    }

    /**
     * Appends the SSID after a space to every row keyed NetworkSelectionCell; each emission
     * appends again, so "Network:" becomes "Network: Home" and then "Network: Home Home".
     */
    private fun appendNetworkName(ssid: String) {
        val rows = instructions.filter { row -> networkCellKey == row.key }

        for (r in rows) {
            val newText = r.description + " " + ssid
            r.description = newText
        }
    }

    /**
     * Same as appendNetworkName for rows keyed PasswordCell, appending the passphrase after a
     * space on each emission.
     */
    private fun appendPassword(pass: String) {
        val rows = instructions.filter { row -> passwordCellKey == row.key }

        for (r in rows) {
            val newText = r.description + " " + pass
            r.description = newText
        }
    }

}
