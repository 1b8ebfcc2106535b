package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.MediaStore;

import com.dordefen.tensosdk.layers.business.transfer.session.Session;
import com.dordefen.tensosdk.layers.data.dal.TableProvider;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;
import com.welvalor.transfer.application.transferoperations.TransferOperationFactoryTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sessionserver.SessionServer;

/**
 * The transfer operations as the session server sends them in test sets, run by App's engine on a
 * phone with content; their outputs reach the session stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox apart from WorkFlowEngineTest's (another instrumentation key): the server link of the
// App that test leaves behind must not take this session's socket.
@Config(instrumentedPackages = {"sessionserver", "unnamed"})
public class TransferOperationsOnEngineTest {

    private static SessionServer server;
    private final BlockingQueue<Interaction> interactions = new LinkedBlockingQueue<>();

    /** Identity ops first; the pairing screens; then the self count (call log 2 already moved) and the transfer. */
    @BeforeClass
    public static void startTheStandIn() throws Exception {
        server = EngineStandIn.start(EngineStandIn.script(
                "{\"type\": \"TESTS\", \"tests\": [{\"id\": 3200}, {\"id\": 8898}]}",
                "{\"screen\": {\"ScreenID\": \"TransferCommonPairingScreenID\"}}",
                "{\"screen\": {\"ScreenID\": \"TransferCommonPairedScreenID\"}}",
                "{\"type\": \"TESTS\", \"tests\": ["
                + "{\"id\": 8892, \"inputs\": {\"88921\": \"{\\\"callLogsIds\\\": [\\\"2\\\"]}\"}},"
                + "{\"id\": 8894, \"inputs\": {\"88940\": \"[\\\"Pictures\\\", \\\"holograms\\\"]\"}}]}"));
    }

    @AfterClass
    public static void stopTheStandIn() {
        server.stop();
    }

    @Test(timeout = 120000)
    public void theOperationsAnswerThisPhonesPlatformIdCountsAndTransfer() throws Exception {
        Application app = TransferPhone.phone("356938035643809");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(TableProvider.CallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Calendar.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(TransferOperationFactoryTest.Mms.class, "mms");
        ContentResolver resolver = app.getContentResolver();
        TransferPhone.addContact(resolver, "Ada Lovelace", "+44 20 7946 0001");
        for (int i = 1; i <= 3; i++) {
            ContentValues call = new ContentValues();
            call.put("number", "+3312345678" + i);
            call.put("date", 1_600_000_000_000L + i);
            resolver.insert(CallLog.Calls.CONTENT_URI, call);
        }
        ContentValues sms = new ContentValues();
        sms.put("address", "+447700900001");
        sms.put("body", "hello");
        resolver.insert(TransferPhone.SMS, sms);
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "Dentist");
        event.put("dtstart", 1_700_000_000_000L);
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        ContentValues photo = new ContentValues();
        photo.put("_data", "/sdcard/DCIM/p1.jpg");
        photo.put("_size", 2048L);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);

        AppServices.WorkflowService workflow = EngineStandIn.logIn(interactions);

        // The stand-in shows the pairing screen once the identity ops have answered, before any SDK init.
        EngineStandIn.next(interactions);
        assertEquals("ANDROID", EngineStandIn.outputs(server).get("32000"));
        assertEquals("356938035643809", EngineStandIn.outputs(server).get("88980"));

        // What PairCommonActivity does on that screen; the link to the peer stands in for 8891/8893.
        TransferSdkFacade.INSTANCE.init(app);
        Session session = new Session(UUID.randomUUID(), new RamSessionHandler());
        RunningTransfer.runs(new RunningTransfer(session));
        workflow.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));
        EngineStandIn.next(interactions);

        // The transfer op answers once the SDK reports the session's end; then the stand-in ends the session.
        for (Interaction i = null; i == null || i.getScreenId() != DialogId.END_SESSION_SCREEN_ID;
                i = interactions.poll(50, TimeUnit.MILLISECONDS)) {
            TransferSdkFacade.INSTANCE.onTransferFinished(session);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONArray counts = new JSONArray(EngineStandIn.outputs(server).get("88920"));
        Map<String, Integer> byType = new HashMap<>();
        for (int i = 0; i < counts.length(); i++) {
            JSONObject count = counts.getJSONObject(i);
            byType.put(count.getString("contentType"), count.getInt("count"));
        }
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Contacts"));
        assertEquals(byType.toString(), Integer.valueOf(2), byType.get("Calllogs"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Sms"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Calendar"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Pictures"));
        // the unknown type is logged as an error and left out of the transfer
        assertEquals(Arrays.asList(ContentType.photos), Arrays.asList(TransferState.INSTANCE.getSelectedContentTypes()));
        assertEquals(session, TransferState.INSTANCE.getSession());
    }
}
