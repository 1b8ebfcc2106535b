package com.dordefen.tensosdk.api.ConectionUtils

import com.dordefen.tensosdk.utils.PeerPlatform
import unnamed.MediaType

class TransferRole(
    val endPoint: EndPoint,
    var peerPlatform: PeerPlatform,
    val applicationMode: ApplicationMode = ApplicationMode.Standalone,
    var useExistingConnection: Boolean = false,
) {
    // values are lazy, and are computed the first time they are accessed
    val shouldRunMediaServer: Boolean by lazy { computeShouldRunMediaServer() }
    /**
     * Each lazy value is fixed at first read, so later changes to peerPlatform are not seen by
     * isGroupOwner or getMediaType.
     */
    val amIDataSender: Boolean by lazy { computeAmIDataSender() }
    val isGroupOwner: Boolean by lazy {
        computeIsGroupOwner()
    }
    val getMediaType: MediaType by lazy {
        computeMediaType()
    }

    private fun computeShouldRunMediaServer(): Boolean{
        return endPoint == EndPoint.SOURCE
    }

    private fun computeAmIDataSender(): Boolean {
        return endPoint ==EndPoint.SOURCE
    }


    /**
     * An UNINITIALIZED endpoint never owns the group.
     */
    private fun computeIsGroupOwner():  Boolean {
        // The target is always the group owner; the source only when its peer runs on iOS.
        return when(endPoint){
            EndPoint.TARGET -> true
            EndPoint.SOURCE -> peerPlatform == PeerPlatform.IOS
            else -> false
        }
    }

    /**
     * Any peer platform other than IOS, including unknown ones, gets FTP.
     */
    private fun computeMediaType() : MediaType {
        // Transfer method depends on the platform of the peer
        return  when (peerPlatform){
            PeerPlatform.Android -> MediaType.FTP
            PeerPlatform.IOS -> MediaType.CROSS
            else -> {
                MediaType.FTP
            }
        }
    }
}
