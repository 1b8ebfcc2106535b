package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The results screen's "Check again" reaches the server as an answer carrying the button's action. */
@RunWith(RobolectricTestRunner.class)
public class CheckAgainAnswerTest {

    @Test
    public void theAnswerCarriesTheButtonsAction() throws Exception {
        List<Object> sent = new ArrayList<>();
        ScreenDriver.until(() -> NetworkFacade.getInstance().networkManager != null);
        NetworkProvider link = NetworkFacade.getInstance().networkManager;
        NetworkFacade.getInstance().networkManager = new NetworkProvider(null) {
            @Override
            public boolean isRunning() {
                return true;
            }

            @Override
            public void stopListeningForConnectivity() {
            }

            @Override
            public void dispatchCall(int methodID, Object object, NetworkCallback callback) {
                sent.add(object);
            }
        };
        try {
            // as the results screen posts it
            ButtonDefinition checkAgain = new ButtonDefinition();
            checkAgain.setAction("Check again");
            new WorkloadProcessor("phone").process(new Payload<>(checkAgain, Payload.EventSource.BUTTON));
        } finally {
            NetworkFacade.getInstance().networkManager = link;
        }

        JSONObject answer = (JSONObject) sent.get(0);
        assertEquals("BUTTON", answer.getString("source"));
        assertEquals("Check again", answer.getJSONArray("answers").getJSONObject(0).getString("action"));
    }
}
