package unnamed

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs
import com.fendevex.diagnostics.sdk.utils.StringsUtil

/**
 * information required for the connection including mac, ssid and password
 */
class ConnectionDetailsResults : ActionResults() {

    // Output ids
    private val firstOutputId = 88910
    /**
     * Ids are consecutive, so outputs sort in the order mac, ssid, password, fourth value.
     */
    private val secondOutputId = 88911
    private val thirdOutputId = 88912
    private val fourthOutputId = 88913

    // mac address
    var macAddress = ""

    // current connection's ssid
    var ssid = ""

    // current connection's password
    var password = ""

    // fourth output value, never set here
    private var reserved = ""

    /**
     * four outputs: mac address, ssid, password and the fourth value. each is marked as error if empty
     *
     * @return connection detail outputs
     */
    override fun getOutputValues(): Set<ActionOutput> {
        // Every output is always present; an empty value is flagged as error rather than left out.
        // For an Android peer ssid and password are flagged, for an iOS peer the MAC.
        val outputs = SortedSetActionOutputs()
        var output = ActionOutput(firstOutputId, macAddress)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(macAddress))
        outputs.add(output)
        output = ActionOutput(secondOutputId, ssid)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(ssid))
        outputs.add(output)
        output = ActionOutput(thirdOutputId, password)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(password))
        outputs.add(output)
        // This value is never assigned, so this output is always flagged as error.
        output = ActionOutput(fourthOutputId, reserved)
        output.setIsError(StringsUtil.getInstance().isNullOrEmpty(reserved))
        outputs.add(output)
        return outputs
    }
}
