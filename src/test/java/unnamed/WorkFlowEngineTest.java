package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import sessionserver.SessionServer;

/**
 * The session as the app joins it (MyApplication's engine, AuthService, the server link) against
 * the session server stand-in on loopback, which the settings point the app at.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the server links other tests' Apps leave retrying share the network's
// listeners, and their socket events must not reach this session's engine.
@Config(instrumentedPackages = "sessionserver")
public class WorkFlowEngineTest {

    private static SessionServer server;
    private final BlockingQueue<Interaction> interactions = new LinkedBlockingQueue<>();

    /** The stand-in with its own script: its first screen, a test set, then its last screen. */
    @BeforeClass
    public static void startTheStandInWhereTheSettingsPointTheApp() throws Exception {
        // a transfer operation in the same set: the engine hands its id on to the transfer operations
        server = EngineStandIn.start(EngineStandIn.script("{\"type\": \"TESTS\", \"tests\": ["
                + "{\"id\": 970, \"name\": \"Firmware\"}, {\"id\": 3200, \"name\": \"Platform\"}]}"));
    }

    @AfterClass
    public static void stopTheStandIn() {
        server.stop();
    }

    @Test
    public void aCodeLogsInAndTheServersWorkloadsReachTheScreensAndTheTests() throws Exception {
        AppServices.WorkflowService workflow = AppServices.getInstance().getWorkflowService();
        workflow.start();
        workflow.getInteractions().subscribe(interactions::add);
        assertEquals(DialogId.AUTHENTICATION_SCREEN_ID, EngineStandIn.next(interactions).getScreenId());

        workflow.postPayload(new Payload<>("0000", Payload.EventSource.AUTHENTICATION_CODE));
        assertEquals(ErrorCode.AUTHENTICATION_INVALID, EngineStandIn.next(interactions).getError());

        workflow.postPayload(new Payload<>("1234", Payload.EventSource.AUTHENTICATION_CODE));
        Interaction first = EngineStandIn.next(interactions);
        assertEquals(DialogId.LOADING_SCREEN_ID, first.getScreenId());
        assertEquals("Preparing your check-up", ((ScreenModel) first.getData()).getRequest().getTitle().getText());
        assertTrue(Customization.isInitialized());

        // The test set follows the loading screen; the stand-in sends its next workload only once
        // the loading screen has answered and the results of the test and of the operation have come.
        workflow.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));
        assertEquals(DialogId.END_SESSION_SCREEN_ID, EngineStandIn.next(interactions).getScreenId());
    }

    @Test
    public void aBrandingReplyAfterAFailedOneIsValid() {
        assertFalse(Customization.init("{\"response\":{}}"));
        assertTrue(Customization.init("{\"response\":{\"branding\":{\"branding.color.CTA\":{\"id\":1,"
                + "\"configurationKey\":\"branding.color.CTA\",\"configurationBusinessType\":\"BRANDING_COLOR_PROP\","
                + "\"valueType\":\"color\",\"value\":\"#FF1B5E9E\"}}}}"));
    }

    @Test
    public void overTheCableTheSessionSkipsTheLogin() {
        TransportType transport = Settings2.transport;
        Settings2.transport = TransportType.CABLE;
        try {
            AppServices.WorkflowService workflow = AppServices.getInstance().getWorkflowService();
            workflow.start();
            workflow.getInteractions().subscribe(interactions::add);
            assertEquals(DialogId.SPLASH_SCREEN_ID, interactions.poll().getScreenId());
        } finally {
            Settings2.transport = transport;
        }
    }
}
