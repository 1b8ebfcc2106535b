package unnamed

import com.squareup.moshi.Moshi

/**
 * The engine as the transfer screens see it: records what they post and never sends a screen.
 */
class RecordingEngine : EngineApi {
    val sent = mutableListOf<Payload<*>>()

    override fun interactions(): rx.Observable<Interaction> = rx.Observable.never()

    override fun <T> sendPayload(payload: Payload<T>) {
        sent.add(payload)
    }

    override fun start() {}
}

/** Installs the engine and the server's screen (JSON as the server sends it) for the next activity. */
fun serverSends(screenJson: String): RecordingEngine {
    val engine = RecordingEngine()
    AppServices.getInstance().setEngine(engine)
    val screen = Moshi.Builder().build().adapter(Screen::class.java).fromJson(screenJson)!!
    val model = object : ScreenModel() {
        override fun onInitialize() {}
    }
    model.initialize(screen)
    TransferState.currentInteraction = Interaction(DialogId.DUMMY_SCREEN_ID, model, null)
    Customization.init(BRANDING)
    return engine
}

private val BRANDING = """{"response":{"branding":{
 "branding.color.CTA":{"id":1,"configurationKey":"branding.color.CTA","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF1B7F3B"},
 "branding.color.background":{"id":2,"configurationKey":"branding.color.background","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FFF4F6F8"},
 "branding.color.textDisable":{"id":3,"configurationKey":"branding.color.textDisable","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF9AA0A6"},
 "branding.color.toggle1":{"id":4,"configurationKey":"branding.color.toggle1","configurationBusinessType":"BRANDING_COLOR_PROP","valueType":"color","value":"#FF1B5E9E"}
}}}"""
