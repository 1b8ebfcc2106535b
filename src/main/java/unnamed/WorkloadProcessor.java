package unnamed;

import com.dordefen.bonsai.Bonsai;
import com.fendevex.diagnostics.sdk.api.inputs.SetMobileDataInput;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityElement;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;
import com.fendevex.shindan.proCare.layers.network.data.StartOnlineSessionCommand;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The session's work: starts the session on the socket, turns each "processWorkload" message the
 * server pushes into a Workload, and sends the user's answers back on "processWorkload".
 * A message: {"workloadId", "type": SCREEN | TESTS | SEND_FEATURES | FINALIZE_TESTING_SCREEN,
 * "screen": {a Screen}, "tests": [{"id": action id, "name", "inputs": {name: value}, "flags": ActionFlags}],
 * "features"}; an answer: {"workloadId", "source", "answers": [{"action", "value"}]}, a test's value its result
 * JSON, or its error tag when it failed.
 */
public class WorkloadProcessor implements KeyValueCallback {
    private static final String TAG = "WorkloadProcessor";

    private final PublishSubject<Workload> workloads = PublishSubject.create();
    private final JsonAdapter<Screen> screenAdapter = new Moshi.Builder().build().adapter(Screen.class);
    private final String deviceId;
    private String diagnosticId;
    private String workloadId;

    public WorkloadProcessor(String deviceId) {
        this.deviceId = deviceId;
    }

    public Observable<Workload> getWorkloads(Channels channel) {
        return workloads;
    }

    /** The session for this login starts now. */
    public void setDiagnosticId(String diagnosticId) {
        this.diagnosticId = diagnosticId;
        NetworkFacade.getInstance().sendMessage(1, new StartOnlineSessionCommand(diagnosticId, deviceId));
    }

    public void process(Payload<?> payload) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("diagnosticId", diagnosticId);
            answer.put("workloadId", workloadId);
            answer.put("source", String.valueOf(payload != null ? payload.source : null));
            JSONArray answers = new JSONArray();
            if (payload != null && payload.data instanceof List) {
                for (Object item : (List<?>) payload.data) {
                    if (item instanceof ActionRequest) {
                        answers.put(new JSONObject().put("action", ((ActionRequest) item).action)
                                .put("value", ((ActionRequest) item).value));
                    } else if (item instanceof AtomicActivityBase) {
                        AtomicActivityBase activity = (AtomicActivityBase) item;
                        Action<?, ?> action = activity.action;
                        // A failed test answers its error tag, as the API's onTestError gets it.
                        JSONObject value = activity.error != null ? null : ResultsFactoryOFR.getResultJson(action);
                        // The transfer operations have no result class: they answer their outputs by id.
                        if (value != null && value.length() == 0 && action.actionResults != null) {
                            for (ActionOutput output : action.actionResults.getOutputValues()) {
                                value.put(String.valueOf(output.getID()), output.getValue());
                            }
                        }
                        answers.put(new JSONObject().put("action", activity.getActionId())
                                .put("value", value != null ? value : activity.error.getTag()));
                    }
                }
            } else if (payload != null && payload.data instanceof ButtonDefinition) {
                ButtonDefinition button = (ButtonDefinition) payload.data;
                answers.put(new JSONObject().put("action", button.getAction()).put("value", button.getActionValue()));
            } else if (payload != null && payload.data != null) {
                answers.put(new JSONObject().put("value", String.valueOf(payload.data)));
            }
            answer.put("answers", answers);
            NetworkFacade.getInstance().sendMessage(2, answer);
        } catch (JSONException e) {
            Bonsai.e(TAG, "cannot build the answer", e);
        }
    }

    /** A message the server pushed on "processWorkload". */
    @Override
    public void onValue(String key, Object value) {
        try {
            Workload workload = parse(value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value)));
            if (workload != null) {
                workloads.onNext(workload);
            }
        } catch (Exception e) {
            Bonsai.e(TAG, "cannot read workload " + value, e);
        }
    }

    Workload parse(JSONObject message) throws Exception {
        workloadId = message.optString("workloadId", null);
        CurrentWorkload.Type type = CurrentWorkload.Type.valueOf(message.optString("type", "SCREEN"));
        ScreenModel model = null;
        if (type == CurrentWorkload.Type.SCREEN) {
            Screen screen = screenAdapter.fromJson(message.getJSONObject("screen").toString());
            model = ScreenModelFactory.getInstance().createScreen(DialogId.fromScreenId(screen.getScreenId()));
            model.initialize(screen);
        }
        return new Workload(type, model, type == CurrentWorkload.Type.TESTS ? testSet(message) : null,
                message.optString("features", null));
    }

    private AtomicActivitySet testSet(JSONObject message) throws JSONException {
        JSONArray tests = message.getJSONArray("tests");
        ArrayList<AtomicActivityElement> activities = new ArrayList<>();
        for (int i = 0; i < tests.length(); i++) {
            JSONObject test = tests.getJSONObject(i);
            HashMap<String, String> inputs = new HashMap<>();
            JSONObject given = test.optJSONObject("inputs");
            for (Iterator<String> names = given != null ? given.keys() : Collections.<String>emptyIterator(); names.hasNext(); ) {
                String name = names.next();
                inputs.put(name, given.getString(name));
            }
            int id = test.getInt("id");
            String uuid = UUID.randomUUID().toString();
            Flow flow = flow(id, inputs);
            if (flow != null) {
                AtomicActivityFlow element = AtomicActivitiesFactory.buildAtomicActivitySet(id, uuid, flow);
                element.name = test.optString("name");
                activities.add(element);
            } else {
                // The flags (ActionFlags: a prologue, an epilogue) go to the factory as an Integer.
                activities.add(AtomicActivitiesFactory.buildAtomicActivity(id, uuid, test.optString("name"),
                        new InputValues(inputs), test.optInt("flags")));
            }
        }
        AtomicActivitySet set = new AtomicActivitySet();
        set.uuid = workloadId != null ? workloadId : UUID.randomUUID().toString();
        set.setAtomicActivities(activities);
        return set;
    }

    /** The flow a test id names, built as the API builds it (InputApi, BatteryApi, ConnectivityApi); else null. */
    private static Flow flow(int id, Map<String, String> inputs) {
        switch (id) {
            case 20000:
                return new KeyboardActionFlow();
            case 20010:
                return new BatteryFlow();
            case 2700:
            case 20020:
                // the flow's actions take its input as "27000"
                return new SetMobileDataFlow(Boolean.parseBoolean(inputs.get("27000"))
                        ? SetMobileDataInput.SET_ON : SetMobileDataInput.SET_OFF);
            default:
                return null;
        }
    }
}
