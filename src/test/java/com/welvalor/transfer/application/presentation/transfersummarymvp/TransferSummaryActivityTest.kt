package com.welvalor.transfer.application.presentation.transfersummarymvp

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager
import com.dordefen.tensosdk.layers.business.threadPool.IExecutorListener
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.postprocessing.UpdateGalleryRunnable
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener.TransferCompletionStatus
import com.dordefen.tensosdk.layers.business.transfer.session.Session
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sessionserver.SessionServer
import unnamed.NetworkFacade
import unnamed.RamSessionHandler
import unnamed.TransferState
import unnamed.serverLinkUp
import unnamed.serverSends
import unnamed.textsOf
import unnamed.waitUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.net.ServerSocket
import java.util.UUID

/**
 * The receiving phone's summary after a transfer, and its report to the session server stand-in
 * (on loopback, where the settings point the app).
 */
@RunWith(RobolectricTestRunner::class)
class TransferSummaryActivityTest {

    companion object {
        private lateinit var server: SessionServer

        @BeforeClass @JvmStatic
        fun theStandInListens() {
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty("session_server_url", "http://127.0.0.1:$port")
            // the internet check before a report resolves this host
            System.setProperty("diagnostics_server_url", "http://127.0.0.1:$port")
            server = SessionServer(ObjectMapper().readTree(File("../stubs/session-script.json")), "127.0.0.1", port, ServerSocket(0).use { it.localPort })
            server.start()
        }

        @AfterClass @JvmStatic
        fun theStandInStops() {
            server.stop()
            System.clearProperty("session_server_url")
            System.clearProperty("diagnostics_server_url")
        }
    }

    @After
    fun theIoThreadsAsUsual() = RxJavaPlugins.setIoSchedulerHandler(null)

    private fun items(type: ContentType, vararg sizes: Long) = sizes.mapIndexed { i, size -> SessionTransferItem("$i", type, size) }

    @Test
    fun theTargetsSummaryCountsEachTypeAndItsReportReachesTheServer() {
        waitUntil { serverLinkUp() }
        val session = Session(UUID.randomUUID(), RamSessionHandler())
        session.setResultMap(mapOf(
                OperationResult.Successful to mapOf(ContentType.contacts to items(ContentType.contacts, 100, 200), ContentType.sms to items(ContentType.sms, 30)),
                OperationResult.Unsuccessful to mapOf(ContentType.sms to items(ContentType.sms, 40))))
        session.completionStatus = TransferCompletionStatus.partialSuccess
        // what the transfer op (8894) and the login left behind
        TransferState.session = session
        TransferState.completionStatus = TransferCompletionStatus.partialSuccess
        TransferState.pendingInteractionId = "corr-8894"
        NetworkFacade::class.java.getDeclaredField("token").apply { isAccessible = true }.set(NetworkFacade.getInstance(), "session-token")
        BusinessFacade.getInstance()!!.setAppContext(RuntimeEnvironment.getApplication())
        val queued = mutableListOf<Runnable?>()
        BusinessFacade.getInstance()!!.executionManager = object : IExecutionManager {
            override fun addForExecution(runnable: Runnable?) { queued.add(runnable) }
            override fun pause() {}
            override fun resume() {}
            override fun addExecutionListener(listener: IExecutorListener) = false
            override fun removeExecutionListener(listener: IExecutorListener) = false
        }
        // the io threads take their work a second late: the report emitted meanwhile still goes out
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { work -> Thread { Thread.sleep(1000); work.run() }.start() } }
        serverSends("""{"ScreenID":"TransferTargetCompletedScreenID","Title":{"Text":"Transfer done"},
            "Texts":[{"ID":"SelectedRoleID","Text":"Target"},{"ID":"PageTitlePartiallyID","Text":"Some items did not move"}]}""")
        val activity = Robolectric.buildActivity(TransferSummaryActivity::class.java).setup().get()

        activity.view.upArrow.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val texts = textsOf(activity.view)
        assertTrue(texts.toString(), texts.containsAll(listOf("Some items did not move", "contacts", "sms", "1", "2")))
        assertTrue(queued.single() is UpdateGalleryRunnable)

        waitUntil { server.reports().isNotEmpty() }
        val result = JSONObject(server.reports().single()).getJSONArray("Results").getJSONObject(0)
        assertEquals("corr-8894", result.getString("CorrelationId"))
        assertEquals(0, result.getInt("Status"))
        assertTrue(result.getBoolean("LogicalFailure"))
        val sent = JSONArray(result.getJSONObject("OperationResult").getJSONObject("Parameters").getJSONObject("88941").getString("Value"))
        val byType = (0 until sent.length()).map { sent.getJSONObject(it) }.associateBy { it.getString("contentType") }
        assertEquals(listOf(2, 2, 300, 300), byType.getValue("contacts").let { listOf(it.getInt("readTotalCount"), it.getInt("writeTotalCount"), it.getInt("readTotalSize"), it.getInt("writeTotalSize")) })
        assertEquals(listOf(2, 1, 70, 30), byType.getValue("sms").let { listOf(it.getInt("readTotalCount"), it.getInt("writeTotalCount"), it.getInt("readTotalSize"), it.getInt("writeTotalSize")) })
        assertEquals(0, byType.getValue("videos").getInt("readTotalCount"))
    }

    @Test
    fun theSourcesSummaryShowsBeforeItsSessionIsStored() {
        // the sending phone: its session is stored when its transfer op ends, which can be after
        // the server sends the summary
        TransferState::class.java.getDeclaredField("session").apply { isAccessible = true }.set(null, null)
        TransferState.completionStatus = TransferCompletionStatus.success
        serverSends("""{"ScreenID":"TransferSourceCompletedScreenID","Title":{"Text":"Transfer done"},
            "Texts":[{"ID":"SelectedRoleID","Text":"Source"},{"ID":"PageTitleSuccessfullyID","Text":"Your content has moved"}]}""")
        val activity = Robolectric.buildActivity(TransferSummaryActivity::class.java).setup().get()

        assertTrue(textsOf(activity.view).contains("Your content has moved"))
    }
}
