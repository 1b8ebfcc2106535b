/*
 * Maps media content types to runnable classes and builds them by reflection against the current
 * media server. The table is filled once, on first access to the object, from the BusinessFacade
 * transfer role. A sender facing an iOS peer gets put runnables; a receiver gets get runnables,
 * with different video and audio choices for iOS and other peers. createRunnable picks the
 * constructor by whether a list of string pairs is given, and passes the media server as an
 * ITransferMediaSupplier.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.GetAudiosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.GetMediaRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.GetPhotosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.GetVideosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.PutAudiosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.PutPhotosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.PutVideosRunnable
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base.MediaRunnableBase
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base.PutMediaRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.utils.PeerPlatform

object MediaRunnableFactory {
    private var logTag = "MediaRunnableFactory"
    private var mediaRunnables = HashMap<ContentType, Class<*>>()

    init {
        // Runs once when the object is first touched, so a later role change does not alter the
        // table; a null facade here throws and the object fails to initialise.
        if (BusinessFacade.getInstance()!!.mTransferRole.amIDataSender) {
            // A sender whose peer is not iOS registers nothing, so createRunnable returns null for
            // every type.
            if (BusinessFacade.getInstance()!!.mTransferRole.peerPlatform == PeerPlatform.IOS){
                mediaRunnables[ContentType.videos] = PutVideosRunnable::class.java
                mediaRunnables[ContentType.photos] = PutPhotosRunnable::class.java
                mediaRunnables[ContentType.audio] = PutAudiosRunnable::class.java

            }
        } else {
            // Receiving from iOS maps videos to GetMediaRunnable and leaves audio unmapped, so an
            // audio request returns null.
            if(BusinessFacade.getInstance()!!.mTransferRole.peerPlatform == PeerPlatform.IOS) {
                mediaRunnables[ContentType.videos] = GetMediaRunnable::class.java
                mediaRunnables[ContentType.photos] = GetPhotosRunnable::class.java
            }
            else {
                mediaRunnables[ContentType.videos] = GetVideosRunnable::class.java
                mediaRunnables[ContentType.photos] = GetPhotosRunnable::class.java
                mediaRunnables[ContentType.audio] = GetAudiosRunnable::class.java
            }
        }
    }

    fun createRunnable(contentType: ContentType, transferRole: TransferRole, list: List<Pair<String, String>>? = null): Runnable? {
        val mRunnable = mediaRunnables[contentType]
        if (mRunnable != null) {
            try {
                val server =
                    BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA)
                if (server != null) {
                    // Without a list, the class must have a public constructor taking only
                    // ITransferMediaSupplier. With a list it needs (ITransferMediaSupplier, List),
                    // and the result must extend PutMediaRunnableBase, or the cast throws and null
                    // is returned.
                    if (list == null) {
                        val constructor = mRunnable.getConstructor(ITransferMediaSupplier::class.java)
                        return constructor.newInstance(server) as MediaRunnableBase
                    } else {
                        val constructor = mRunnable.getConstructor(
                            ITransferMediaSupplier::class.java,
                            List::class.java
                        )
                        return constructor.newInstance(server, list) as PutMediaRunnableBase
                    }
                } else {
                    Bonsai.e(logTag, "getRunnable(): media server is null")
                }
            } catch (throwable: Throwable) {
                Bonsai.e(logTag, "getRunnable: general throwable caught!", throwable)
            }
        }
        return null
    }
}
