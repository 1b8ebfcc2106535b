/*
 * Connection provider for Wi-Fi Direct: construction starts the connect state machine for the
 * configured role, installs a callback on it and initialises WiFiP2pHelper with the context and
 * machine. State machine events arrive as StateMachineMessage objects whose event id is matched
 * against NetworkEvent ordinals and forwarded to the optional callback. When this device forms a
 * group as owner, the group details are first written into the shared config.
 */
package unnamed

import android.content.Context
import android.net.wifi.p2p.WifiP2pGroup
import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.configuration.WifiDirectConfig
import com.dordefen.tensosdk.layers.business.network.connectionProvider.base.IConnectionProviderCallback
import java.net.Socket

internal class WifiDirectConnectionProvider(context: Context, val config: WifiDirectConfig, private var fsm: WiFiP2PConnectStateMachine, var callback: IConnectionProviderCallback?) : ConnectionProvider(context, config, fsm, callback) {

    /**
     * Both service values are copied into the config only when a group forms with this device as
     * owner.
     */
    private val serviceType = "_welvalor._tcp.local."
    private val serviceName = "tensomedia"

    init {
        // Start the connect state machine of the system
        fsm.startConnect(config.myRole)
        registerMessageListener()
        WiFiP2pHelper.init(context, fsm)
        WiFiP2pHelper.connectionConfig = config
    }

    override fun onSessionDone(): Boolean {
        fsm.start()
        return true
    }

    fun registerMessageListener() {
        // Replaces any callback previously set on the state machine; unmatched event ids are
        // ignored.
        fsm.callback = (object : Writable {
            override fun write(message: StateMachineMessage) {
                Bonsai.d(tag, "onMessage: message = $message")
                val eventID = message.eventId
                val eventObj = message.eventObj
                when {
                    eventID == NetworkEvent.onGroupFormedAsGO.ordinal -> {
                        // The payload must be an Android Message carrying a WifiP2pGroup;
                        // otherwise the event is dropped silently.
                        if (eventObj is Message && eventObj.obj is WifiP2pGroup) {
                            val group = eventObj.obj as WifiP2pGroup

                            val goMacAddress = group.owner.deviceAddress
                            // Mutates the same config object the callback then receives, so the
                            // owner MAC, service identity, SSID and passphrase are all visible to
                            // it.
                            with(config) {
                                this.goMacAddress = goMacAddress
                                localServiceName = serviceName
                                localServiceType = serviceType
                                wifiConfig.SSID = group.networkName
                                wifiConfig.password = group.passphrase
                            }

                            callback?.onConnectionConfigReady(config)
                        }
                    }
                    eventID == NetworkEvent.onGroupInfoAvailableGroupInfo.ordinal -> {
                        if (eventObj is Message && eventObj.obj is WifiP2pGroup) {
                            val group = eventObj.obj as WifiP2pGroup
                            callback?.onConnectionGroupInfoAvailable(group)
                        }
                    }
                    eventID == NetworkEvent.onClientsConnectedToGroup.ordinal -> {
                        callback?.onClientsConnectedToGroup()
                    }
                    eventID == NetworkEvent.onConnectedToSocket.ordinal -> {
                        if (eventObj is Message) {
                            val socketPair = eventObj.obj as Pair<Socket, Socket>
                            callback?.onConnectionEstablishmentCompleted(socketPair)
                        }
                    }
                    // Both socket events end in the same completion callback with the socket pair.
                    eventID == NetworkEvent.onServerSocketAccept.ordinal -> {
                        if (eventObj is Message && eventObj.obj is Pair<*,*>) {
                            val socketPair = eventObj.obj as Pair<Socket, Socket>
                            callback?.onConnectionEstablishmentCompleted(socketPair)
                        }
                    }
                }
            }
        })
    }
}
