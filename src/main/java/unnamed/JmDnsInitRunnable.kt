/*
 * Sets up DNS-SD over the Wi-Fi Direct interface on a worker thread and reports the outcome to the
 * shared state machine in WiFiP2pHelper. It takes a multicast lock, binds a JmDNS instance to the
 * p2p IPv4 address and stores both in the helper. A group owner then listens for the non-media
 * service type, asks JmDNS to resolve each service that is added, and forwards resolutions to the
 * state-machine hub. Any other role registers the non-media service, plus the media service when
 * media is enabled, using the ports the helper holds. Any exception becomes an
 * onJmDNServiceCreationFailed message carrying it.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import java.io.IOException
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener

class JmDnsInitRunnable(private val role: TransferRole?) : Runnable {

    override fun run() {
        try {
            WiFiP2pHelper.multicastLock = WiFiP2pHelper.wifiManager.createMulticastLock(WiFiP2pHelper.nonMediaServiceName)
            WiFiP2pHelper.multicastLock.setReferenceCounted(true)
            // Reference counting means each acquire needs its own release. serviceResolved below
            // holds the only release here, and its isHeld check means that after one acquire only
            // the first resolution releases.
            WiFiP2pHelper.multicastLock.acquire()
            val p2pInetAddress = WiFiP2pHelper.getP2pInetAddress()
            Bonsai.d(tag, "InitJmDnsService: p2p ip = ${p2pInetAddress?.hostAddress}")

            // The instance is stored in the helper before use so that requestServiceInfo,
            // stopJmDns and cleanUpJmDns reach the same object. A null role fails at the !! below
            // and is reported through the generic catch as a creation failure.
            val jmDns: JmDNS = JmDNS.create(p2pInetAddress)
            WiFiP2pHelper.jmDns = jmDns
            val isGroupOwner = role?.isGroupOwner
            if (isGroupOwner!!) {
                WiFiP2pHelper.serviceListener = object : ServiceListener {
                    override fun serviceRemoved(event: ServiceEvent?) {
                        Bonsai.d(tag, "scanForLocalService - serviceRemoved : event = $event")
                        stateMachineHub.jmDnsServiceListener.serviceRemoved(event)
                    }

                    override fun serviceAdded(event: ServiceEvent?) {
                        Bonsai.d(tag, "scanForLocalService - serviceAdded : event = $event")
                        if (event != null) {
                            // The third argument is the JmDNS timeout in milliseconds, so this
                            // call hardly waits; the resolved info arrives later through
                            // serviceResolved.
                            WiFiP2pHelper.jmDns.requestServiceInfo(event.type, event.name, 1)
                        }
                    }

                    override fun serviceResolved(event: ServiceEvent?) {
                        Bonsai.d(tag, "scanForLocalService - serviceResolved : event = $event")
                        stateMachineHub.jmDnsServiceListener.serviceResolved(event)
                        if (WiFiP2pHelper.multicastLock.isHeld) {
                            WiFiP2pHelper.multicastLock.release()
                        }
                    }
                }

                jmDns.addServiceListener(WiFiP2pHelper.nonMediaServiceType, WiFiP2pHelper.serviceListener);
                stateMachine.sendMessage2(NetworkEvent.onJmDNSListenerReady.ordinal)
            } else {
                // Both services share nonMediaServiceType and differ only by name, port and text,
                // so the owner's single listener on that type sees both; the ports are whatever
                // createServerSocket last stored.
                WiFiP2pHelper.nonMediaServiceInfo = ServiceInfo.create(
                    WiFiP2pHelper.nonMediaServiceType, WiFiP2pHelper.nonMediaServiceName, WiFiP2pHelper.nonMediaPort, WiFiP2pHelper.nonMediaServiceName
                )
                jmDns.registerService(WiFiP2pHelper.nonMediaServiceInfo)
                if (WiFiP2pHelper.mediaEnabled) {
                    WiFiP2pHelper.mediaServiceInfo = ServiceInfo.create(
                        WiFiP2pHelper.nonMediaServiceType, WiFiP2pHelper.mediaServiceName, WiFiP2pHelper.mediaPort, WiFiP2pHelper.mediaServiceName
                    )
                    jmDns.registerService(WiFiP2pHelper.mediaServiceInfo)
                }
                stateMachine.sendMessage2(NetworkEvent.onJmDNSLocalServiceReady.ordinal)
            }
        } catch (e: IOException) {
            Bonsai.e(tag, "createJmDNSService - IOException!", e)
            stateMachine.sendMessage4(NetworkEvent.onJmDNServiceCreationFailed.ordinal, e)
        } catch (e: Exception) {
            Bonsai.e(tag, "createJmDNSService - IOException!", e)
            stateMachine.sendMessage4(NetworkEvent.onJmDNServiceCreationFailed.ordinal, e)
        }
    }

    private val tag get() = WiFiP2pHelper.TAG
    private val stateMachine get() = WiFiP2pHelper.stateMachine
    private val stateMachineHub get() = WiFiP2pHelper.stateMachineHub

}
