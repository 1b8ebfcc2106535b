package unnamed

import android.os.Looper
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.ITransferElement
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.moshi.Moshi
import org.robolectric.Shadows.shadowOf

/**
 * The engine as the transfer screens see it: records what they post and sends the screens a test
 * puts on `screens`.
 */
class RecordingEngine : EngineApi {
    val sent: MutableList<Payload<*>> = java.util.Collections.synchronizedList(mutableListOf())
    val screens: rx.subjects.PublishSubject<Interaction> = rx.subjects.PublishSubject.create()

    override fun interactions(): rx.Observable<Interaction> = screens

    override fun <T> sendPayload(payload: Payload<T>) {
        sent.add(payload)
    }

    override fun start() {}
}

/** Installs the engine and the server's screen (JSON as the server sends it) for the next activity. */
fun serverSends(screenJson: String): RecordingEngine {
    val engine = RecordingEngine()
    AppServices.getInstance().setEngine(engine)
    TransferState.currentInteraction = Interaction(DialogId.DUMMY_SCREEN_ID, screenOf(screenJson), null)
    Customization.init(BRANDING)
    return engine
}

/** The server's screen (JSON as the server sends it) as the engine hands it on. */
fun screenOf(screenJson: String): ScreenModel {
    val screen = Moshi.Builder().build().adapter(Screen::class.java).fromJson(screenJson)!!
    val model = object : ScreenModel() {
        override fun onInitialize() {}
    }
    model.initialize(screen)
    return model
}

/** Lets the main looper and the app's threads run until [done] holds (at most 5 s). */
fun waitUntil(done: () -> Boolean) {
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** Lays a view out on a tall screen (so a list binds all its rows) and lists the texts it shows. */
fun textsOf(view: View): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 480, 4000)
    fun collect(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
        else -> emptyList()
    }
    return collect(view)
}

private val BRANDING = """{"response":{"branding":{
 "branding.color.CTA":{"id":1,"configurationKey":"branding.color.CTA","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF1B7F3B"},
 "branding.color.background":{"id":2,"configurationKey":"branding.color.background","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FFF4F6F8"},
 "branding.color.textDisable":{"id":3,"configurationKey":"branding.color.textDisable","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF9AA0A6"},
 "branding.color.toggle1":{"id":4,"configurationKey":"branding.color.toggle1","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF1B5E9E"}
}}}"""

/** The SDK's running transfer (its session, if any), as far as the app's controls reach it. */
class RunningTransfer(override val activeSession: ISession? = null) : ITransferElement {
    val calls = mutableListOf<String>()
    override fun pause() { calls.add("pause") }
    override fun resume() { calls.add("resume") }
    override fun stop() { calls.add("stop") }
    override fun start() {}
    override fun startTransferSession(contentType: Array<ContentType>, role: TransferRole) {}
    override fun getServer(mediaTransferMethod: MediaCategory): ITransferServer = throw UnsupportedOperationException()
    override fun sendMessage(txResponse: SocketMessage) {}
    override fun unregisterReceivers(receiversTypeArray: Set<BroadcastReceiverManager.ReceiverType>) {}
    override fun registerTransferEvent(iTransferEventListener: ITransferEventListener) {}
    override fun unregisterTransferEvent(iTransferEventListener: ITransferEventListener) {}

    companion object {
        /** Makes [element] the transfer the SDK runs (null: none). */
        @JvmStatic
        fun runs(element: ITransferElement?) {
            BusinessFacade::class.java.getDeclaredField("mTransferElement").apply { isAccessible = true }.set(BusinessFacade.getInstance(), element)
        }
    }
}

/** Whether the app's server link is up (the layers start after App's onCreate), as a report needs it. */
fun serverLinkUp(): Boolean {
    val client = NetworkFacade.getInstance().networkManager?.client as? com.fendevex.shindan.proCare.layers.network.RetrofitProtocol
    return client != null && client.javaClass.getDeclaredField("reporting").apply { isAccessible = true }.get(client) != null
}
