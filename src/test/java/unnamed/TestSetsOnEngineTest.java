package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.vibration.VibrationActionActivityHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import sessionserver.SessionServer;

/**
 * A test set the session server sends, run by App's engine: a test that fails on this host, a test after it, a flow
 * and a screen test whose flags ask the user; each answers the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (another instrumentation key), apart from the other engine tests' server links.
@Config(instrumentedPackages = {"sessionserver", "com.fendevex.diagnostics.sdk.activities"})
public class TestSetsOnEngineTest {

    private static SessionServer server;
    private final BlockingQueue<Interaction> interactions = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        server = EngineStandIn.start(EngineStandIn.script("{\"type\": \"TESTS\", \"tests\": [{\"id\": 6300},"
                + " {\"id\": 970}, {\"id\": 20010}, {\"id\": 300, \"inputs\": {\"0\": \"500\"}, \"flags\": 3}]}"));
    }

    @AfterClass
    public static void stopTheStandIn() {
        server.stop();
    }

    @Test(timeout = 120000)
    public void eachTestOfTheSetAnswersItsResultOrItsError() throws Exception {
        AppServices.WorkflowService workflow = EngineStandIn.logIn(interactions);
        workflow.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));

        // The vibration screen asks its epilogue's question (flag 2); the user answers yes.
        VibrationActionActivityHolder screen = ScreenDriver.screen(VibrationActionActivityHolder.class);
        View[] yes = new View[1];
        ScreenDriver.until(() -> (yes[0] = screen.findViewById(R.id.result_recommend_action_button_yes)) != null);
        yes[0].performClick();

        // The stand-in ends the session once every test of the set has answered.
        assertEquals(DialogId.END_SESSION_SCREEN_ID, EngineStandIn.next(interactions).getScreenId());
        Map<String, String> answered = EngineStandIn.outputs(server);
        assertEquals("multi_touch_not_supported", answered.get("6300"));
        assertTrue(answered.toString(), answered.containsKey("970") && answered.containsKey("20010"));
        assertTrue(answered.get("checkVibration"), answered.get("checkVibration").contains("hasUserAccepted=true"));
    }
}
