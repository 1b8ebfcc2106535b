package com.welvalor.transfer.application.transferoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.dordefen.contactsutil.FakeContactsProvider;
import com.dordefen.tensosdk.layers.data.dal.TableProvider;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import com.dordefen.tensosdk.layers.business.transfer.session.Session;
import com.dordefen.tensosdk.layers.data.dal.base.ContentType;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import com.fendevex.shindan.proCare.application.App;

import java.util.Arrays;
import java.util.UUID;

import android.arch.persistence.room.Room;

import com.dordefen.tensosdk.layers.data.DataFacade;
import com.dordefen.tensosdk.layers.data.app.IDbOperationListener;
import com.dordefen.tensosdk.layers.data.app.TensoAppDb;
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem;

import java.util.Collection;
import java.util.List;

import unnamed.RamSessionHandler;
import unnamed.RunningTransfer;
import unnamed.TransferSdkFacade;
import unnamed.TransferState;

/**
 * Operations the session server sends by id, built by the factory and run as the engine runs an
 * AtomicActivity; the outputs are what goes back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferOperationFactoryTest {

    /** Records how the activity ended, as the engine's callback sees it. */
    private static class Outcome implements IAtomicActivityCallback {
        AtomicActivity finished;
        AtomicActivityError error;
        @Override public void onAtomicActivityStarted(AtomicActivity a) {}
        @Override public void onAtomicActivityFinished(AtomicActivity a) { finished = a; }
        @Override public void onAtomicActivityError(AtomicActivity a, AtomicActivityError e) { error = e; }
        @Override public void saveAtomicActivityStatus(String id, AtomicActivityElementStatus s) {}
        @Override public void saveAtomicActivity(AtomicActivity a) {}
        @Override public AtomicActivityElementStatus getAtomicActivityStatus(String id) { return null; }
    }

    /** The phone's MMS provider, empty. */
    public static class Mms extends TableProvider {
        public Mms() {
            super("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, m_size INTEGER)");
        }
    }

    /** The phone's media store, empty. */
    public static class Media extends TableProvider {
        public Media() {
            super("CREATE TABLE external (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER)");
        }
    }

    private Outcome run(int opId, Map<String, String> inputs) {
        AtomicActivity activity = TransferOperationFactory.INSTANCE.buildAtomicActivity(opId, "corr-" + opId, "op",
                new InputValues(new HashMap<>(inputs)));
        Outcome outcome = new Outcome();
        activity.setAtomicActivityCallback(outcome);
        activity.execute();
        return outcome;
    }

    private static Map<Integer, String> outputs(Outcome outcome) {
        assertEquals(null, outcome.error);
        Map<Integer, String> values = new HashMap<>();
        for (ActionOutput output : outcome.finished.action.actionResults.getOutputValues()) {
            values.put(output.getID(), output.getValue());
        }
        return values;
    }

    private static Map<String, String> input(String key, String value) {
        Map<String, String> inputs = new HashMap<>();
        inputs.put(key, value);
        return inputs;
    }

    @Test
    public void platformOpAnswersAndroidAndAnUnknownIdBuildsNothing() {
        Outcome outcome = run(3200, input("x", "y"));
        assertEquals("ANDROID", outputs(outcome).get(32000));
        assertNull(TransferOperationFactory.INSTANCE.buildAtomicActivity(4242, "u", "n"));
    }

    @Test(timeout = 20000)
    public void deviceInfoAndSelfCountOpsAnswerFromThisPhone() throws Exception {
        // TransferSdkFacade keeps the first context it is given, so one test initialises it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(TableProvider.CallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
        Robolectric.setupContentProvider(Mms.class, "mms");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.Calendar.class, CalendarContract.AUTHORITY);
        for (int i = 1; i <= 3; i++) {
            ContentValues call = new ContentValues();
            call.put("number", "+3312345678" + i);
            call.put("date", 1_600_000_000_000L + i);
            call.put("duration", 60L * i);
            call.put("type", 1);
            app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
            ContentValues sms = new ContentValues();
            sms.put("address", "+4477009000" + i);
            sms.put("body", "message " + i);
            sms.put("date", 1_700_000_000_000L + i);
            sms.put("type", 1);
            app.getContentResolver().insert(Uri.parse("content://sms"), sms);
        }
        ContentValues rawContact = new ContentValues();
        rawContact.put("account_type", "local");
        Uri contact = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, rawContact);
        ContentValues name = new ContentValues();
        name.put("raw_contact_id", Long.parseLong(contact.getLastPathSegment()));
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        name.put("data1", "Ada Lovelace");
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "Dentist");
        event.put("dtstart", 1_700_000_000_000L);
        event.put("dtend", 1_700_003_600_000L);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        ContentValues photo = new ContentValues();
        photo.put("_data", "/sdcard/DCIM/p1.jpg");
        photo.put("_size", 2048L);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        TransferSdkFacade.INSTANCE.init(app);

        assertEquals("356938035643809", outputs(run(8898, input("x", "y"))).get(88980));

        // the ids the peer already has come in as input 88921; the counts go out as 88920
        Outcome outcome = run(8892, input("88921", "{\"callLogsIds\":[\"2\"]}"));

        JSONArray counts = new JSONArray(outputs(outcome).get(88920));
        Map<String, Integer> byType = new HashMap<>();
        for (int i = 0; i < counts.length(); i++) {
            JSONObject count = counts.getJSONObject(i);
            byType.put(count.getString("contentType"), count.getInt("count"));
        }
        assertEquals(byType.toString(), Integer.valueOf(2), byType.get("Calllogs"));
        assertEquals(byType.toString(), Integer.valueOf(3), byType.get("Sms"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Contacts"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Calendar"));
        assertEquals(byType.toString(), Integer.valueOf(1), byType.get("Pictures"));
    }

    @Test
    public void connectionDetailsOpWithoutThePeerPlatformFailsOnItsInputs() {
        Outcome outcome = run(8891, input("88915", "Target"));
        assertNull(outcome.finished);
        assertNotNull(outcome.error);
    }

    @Test(timeout = 20000)
    public void transferOpLeavesAnUnknownContentTypeOutAndEndsWithTheSession() throws Exception {
        Session session = new Session(UUID.randomUUID(), new RamSessionHandler());
        RunningTransfer.runs(new RunningTransfer(session));
        try {
            Outcome[] outcome = new Outcome[1];
            Thread op = new Thread(() -> outcome[0] = run(8894, input("88940", "[\"Pictures\",\"holograms\",\"SMS\"]")));
            op.start();
            // the op waits for the session's end, which the SDK reports on the main thread
            while (op.isAlive()) {
                TransferSdkFacade.INSTANCE.onTransferFinished(session);
                shadowOf(Looper.getMainLooper()).idle();
                op.join(50);
            }
            outputs(outcome[0]);
            assertEquals(Arrays.asList(ContentType.photos, ContentType.sms), Arrays.asList(TransferState.INSTANCE.getSelectedContentTypes()));
            assertEquals("corr-8894", TransferState.INSTANCE.getPendingInteractionId());
            assertEquals(session, TransferState.INSTANCE.getSession());
        } finally {
            RunningTransfer.runs(null);
        }
    }

    @Test
    public void transferredIdsOpAnswersTheIdsThisPhoneHasFromThePeer() throws Exception {
        TensoAppDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TensoAppDb.class)
                .allowMainThreadQueries().build();
        db.insertSessionItems(new SessionPersistentItem[]{
                new SessionPersistentItem(null, "peer-1", "11", ContentType.sms.getIntValue(), 1, -1),
                new SessionPersistentItem(null, "peer-1", "7", ContentType.photos.getIntValue(), 1, -1),
                new SessionPersistentItem(null, "peer-2", "13", ContentType.sms.getIntValue(), 1, -1)}, new IDbOperationListener() {
            @Override public void onQueryResult(TensoAppDb.ResultStatus s, int c, List<SessionPersistentItem> i) {}
            @Override public void onInsertResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onUpdateResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onDeleteResult(TensoAppDb.ResultStatus s, int c, List<Long> i) {}
            @Override public void onPersistentQueryResult(TensoAppDb.ResultStatus s, int c, Map<ContentType, ? extends Collection<String>> i) {}
        });
        DataFacade.getInstance().mApplicationDatabase = db;

        // the answer is the excluded-ids input (88921) of the peer's self count
        JSONObject ids = new JSONObject(outputs(run(8900, input("89001", "peer-1"))).get(89000));
        assertEquals("[\"11\"]", ids.getJSONArray("smsIds").toString());
        assertEquals("[\"7\"]", ids.getJSONArray("photoIds").toString());
        assertEquals(0, ids.getJSONArray("contactIds").length());
    }

    @Test(timeout = 20000)
    @Config(application = App.class)
    public void connectionDetailsOpOnTheGroupOwnerMakesTheGroupAndAnswersItsMac() throws Exception {
        TransferState.INSTANCE.setP2pChannel(null);
        Map<String, String> inputs = input("88914", "ANDROID");
        inputs.put("88915", "Target");
        Outcome[] outcome = new Outcome[1];
        Thread op = new Thread(() -> outcome[0] = run(8891, inputs));
        op.start();
        while (TransferState.INSTANCE.getP2pChannel() == null) {
            Thread.sleep(20);
        }
        // the group the platform forms once the op asks for it
        WifiP2pDevice owner = new WifiP2pDevice();
        owner.deviceAddress = "02:1a:11:f0:22:33";
        WifiP2pGroup group = new WifiP2pGroup();
        group.setOwner(owner);
        group.setIsGroupOwner(true);
        group.setNetworkName("DIRECT-xy-NewPhone");
        group.setPassphrase("k3ep1t5ecret");
        WifiP2pManager p2p = (WifiP2pManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_P2P_SERVICE);
        shadowOf(p2p).setGroupInfo(TransferState.INSTANCE.getP2pChannel(), group);
        while (op.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            op.join(50);
        }
        assertEquals("02:1a:11:f0:22:33", outputs(outcome[0]).get(88910));
        assertEquals(true, TransferSdkFacade.INSTANCE.getTransferRole().isGroupOwner());
    }
}
